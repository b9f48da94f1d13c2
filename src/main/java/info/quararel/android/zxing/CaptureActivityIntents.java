/*
 * Holds the extra names used to start CaptureActivity and a helper that writes the prompt extra.
 * The private constructor keeps the class from being instantiated.
 */
package info.quararel.android.zxing;

import android.content.Intent;

/**
 * Extras of the Intent that starts {@link CaptureActivity}.
 */
public final class CaptureActivityIntents {

    /**
     * Package-private, so only CaptureActivity reads it directly. Callers outside the package use
     * setPromptMessage.
     */
    static final String PROMPT_MESSAGE = "PROMPT_MESSAGE";

    private CaptureActivityIntents() {
    }

    /**
     * Sets the message shown to the user while scanning.
     */
    public static void setPromptMessage(Intent intent, String message) {
        intent.putExtra(PROMPT_MESSAGE, message);
    }
}
