package info.quararel.android.zxing;

/**
 * Wrapper class for the resources.
 *
 */
public final class R {
    public static final class color {
        public static final int status_text = 0x7f050061;
        public static final int transparent = 0x7f05006a;
        public static final int possible_result_points = 0x7f050050;
        public static final int result_view = 0x7f05005a;
        public static final int result_points = 0x7f050059;
        public static final int viewfinder_mask = 0x7f05006c;
        public static final int viewfinder_laser = 0x7f05006b;
    }
    
    public static final class id {
        public static final int viewfinder_view = 0x7f080145;
        public static final int return_scan_result = 0x7f0800eb;
        public static final int decode = 0x7f080078;
        public static final int quit = 0x7f0800e9;
        public static final int decode_succeeded = 0x7f08007a;
        public static final int decode_failed = 0x7f080079;
        public static final int status_view = 0x7f080117;
        public static final int preview_view = 0x7f0800e4;
    }
    
    public static final class string {
        public static final int button_ok = 0x7f0e0020;
        public static final int msg_camera_framework_bug = 0x7f0e0024;
        public static final int msg_default_status = 0x7f0e0025;
    }
    
    public static final class layout {
        public static final int capture = 0x7f0a002e;
    }
	
	public static final class style {
		public static final int Theme_ZXingCaptureActivity = 0x7f0f0120;
	}
}
