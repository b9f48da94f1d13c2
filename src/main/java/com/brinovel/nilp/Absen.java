/*
 * Lets a validated tutor record a student's attendance from a scanned or typed barcode, and then
 * attach an agenda note to that student. onCreate loads the session's user details and asks the
 * server whether the tutor's email is validated; only then does it reveal the scan button. A
 * scanned or typed code is stored in kodebar. JSONParse sends that code with the tutor's name in
 * the background, shows the returned student name and payment note, and arms the agenda button.
 * Sending an agenda restarts this activity so every panel returns to its start state, and any JSON
 * error leads to Koneksigagal.
 */
package com.brinovel.nilp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.quararel.android.zxing.CaptureActivity;
import info.quararel.android.zxing.CaptureActivityIntents;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Absen extends AppCompatActivity {

    Button btScan;
    TextView tvScanResult;
    CardView kagenda;
    Button tagenda;
    EditText eagenda;
    TextView bjudulabsen;
    TextView bkodekartu;
    TextView bnamasiswa;
    TextView bketbayar;
    TextView bketseting;
    Button babsen;
    EditText bkodebar;
    /**
     * Holds the most recent parsed result array; both onCreate and JSONParse.onPostExecute
     * overwrite it.
     */
    JSONArray user = null;


    // JSON key of the result array
    private static final String TAG_USER = "result";
    LinearLayout kketsiswa;
    /**
     * Current student code, written by the manual button or the scan result before JSONParse runs;
     * the background request and the result display both read it.
     */
    String kodebar="";
    /**
     * These are filled from the session in onCreate: email drives the validation request, and nama
     * is sent as the tutor name and prefixed to agendas.
     */
    String email = "";
    String nama="";
    String hp="";
    String jenis="";
    String idapp="";
    String foto="";
    UserSessionManager session;

    /**
     * Percent-encodes a query value; String.valueOf turns a null into the text "null" instead of
     * failing. UTF-8 support is guaranteed by the platform, so the catch only rethrows it as
     * unchecked.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absen);

        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        email = user.get("email");
        nama = user.get("name");
        hp = user.get("hp");
        jenis = user.get("jenis");
        idapp = user.get("idapp");
        foto = user.get("foto");


        tvScanResult = (TextView) findViewById(R.id.tv_scanresult);
        bjudulabsen = (TextView) findViewById(R.id.bjudulabsen);
        bkodekartu = (TextView) findViewById(R.id.bkodekartu);
        bnamasiswa = (TextView) findViewById(R.id.bnamasiswa);
        bketbayar = (TextView) findViewById(R.id.bketbayar);
        bketseting = (TextView) findViewById(R.id.bketsetting);
        bkodebar = (EditText) findViewById(R.id.kodebar);
        btScan = (Button) findViewById(R.id.bt_scan);
        babsen = (Button) findViewById(R.id.babsen);
        // Stays hidden until the server confirms the tutor is validated, so scanning cannot begin
        // before that check passes.
        btScan.setVisibility(View.GONE);

        kagenda = (CardView) findViewById(R.id.kagenda);
        eagenda = (EditText) findViewById(R.id.eagenda);
        tagenda = (Button) findViewById(R.id.tagenda);
        // The agenda card stays hidden until a student lookup succeeds, because its button
        // listener is only attached in onPostExecute.
        kagenda.setVisibility(View.GONE);


        kketsiswa = (LinearLayout) findViewById(R.id.kketsiswa);
        kketsiswa.setVisibility(View.GONE);

        bjudulabsen.setText(Config.NAMA_BIMBEL);


        // Add listener.
        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scan.

                // Build Intent.
                Intent intent = new Intent(
                        Absen.this,
                        CaptureActivity.class);

                // Set Prompt Message. The message is put in the Intent and displayed to the user in the scanning Activity.
                CaptureActivityIntents.setPromptMessage(intent,
                        "Barcode scanning...");

                // Start scanning Activity.
                Absen.this.startActivityForResult(
                        intent,
                        0/* request code */);

            }
        });

        // Manual entry path, which reaches the same lookup as a successful scan.
        babsen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Use the manually entered code.
                kodebar = bkodebar.getText().toString();
                 // Buat data json.
                new JSONParse().execute();
            }
        });

        String url="";
        url=Config.FILE_URL+"jsonvalidtutor.php?email="+encodeParam(email);
        JSONParser jParser = new JSONParser();
        // The request runs synchronously inside onCreate, so the rest of setup waits for the
        // server's reply.
        JSONObject json = jParser.getJSONFromUrl(url);
        try {
            // Getting Array of users
            this.user = json.getJSONArray(TAG_USER);
            // Only the first element of result is read; an empty array throws JSONException and
            // takes the Koneksigagal branch.
            JSONObject c = this.user.getJSONObject(0);
            String hasil = c.getString("hasil");
            // Only the exact string "benar" reveals the scan button; any other value shows the
            // toast and closes this screen.
            if (hasil.equals("benar")) {
                btScan.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(this, " Mohon Minta Validasi ke Admin ", Toast.LENGTH_LONG).show();
finish();

            }
        } catch (JSONException e) {
            // A reply without the expected keys is handled like a connection failure; CLEAR_TOP
            // together with finish leaves Koneksigagal in front.
            Intent login = new Intent(getApplicationContext(),
                    Koneksigagal.class);
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(login);
            finish();
        }


    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 0 is the one passed when the scanner is launched above.
        if (requestCode == 0) {

            // A RESULT_OK that arrives without data falls through both branches, so no lookup
            // starts.
            if (resultCode == RESULT_OK && intent!=null) {

                // Extract the result of scanning, and set the success message to TextView.
                kodebar = intent.getStringExtra("SCAN_RESULT");

               // The code is echoed into the input so the user sees what was read; onPostExecute
               // clears the input again on success.
               bkodebar.setText(kodebar);
                // Buat data json.
                new JSONParse().execute();
            } else if (resultCode == RESULT_CANCELED) {

                // Unavailable.
                bkodebar.setText("Scanning Gagal, mohon coba lagi.");

            }

        }

        // Not handle requestCodes of the others.
        super.onActivityResult(requestCode,
                resultCode,
                intent);

    }



    /**
     * Background student lookup for kodebar; kodebar and nama are read when doInBackground runs,
     * so both must be set before execute().
     */
    private class JSONParse extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, but cancelling only hides it: the task keeps running and
            // onPostExecute still updates the views.
            pDialog = new ProgressDialog(Absen.this);
            pDialog.setMessage("Sedang Proses ...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // mendefinisikan alamat yang akan diakses untuk diambil data json nya.
            String alamaturla=Config.FILE_URL+"jsonabsenkodebartutor.php?kodebar=" + encodeParam(kodebar)+ "&namatutor=" + encodeParam(nama);
            // The parsed reply is passed to onPostExecute on the UI thread; nothing touches views
            // here because this runs off the main thread.
            JSONObject json = jParser.getJSONFromUrl(alamaturla);

            // return json.
            return json;
        }

		/*- After completing background task
		 Dismiss the progress dialog. ---------------------------- */
        protected void onPostExecute(JSONObject json) {
            // Dismissed first so the dialog closes on both the success path and the error path.
            pDialog.dismiss();

            try {
                // Getting JSON Array from URL.
                user = json.getJSONArray(TAG_USER);
                JSONObject c = user
                        .getJSONObject(0);

                // Storing JSON item in a Variable.
                String namasiswa = c.getString("namasiswa");
                String ketbayar = c.getString("ketbayar");

                // The student panel replaces the setting note and the input is emptied for the
                // next code. Scanning stays hidden until the activity restarts after an agenda is
                // sent.
                bketseting.setVisibility(View.GONE);
                kketsiswa.setVisibility(View.VISIBLE);

                bkodebar.setText("");
                bkodekartu.setText(kodebar);
                bnamasiswa.setText(namasiswa);
                bketbayar.setText(ketbayar);
                kagenda.setVisibility(View.VISIBLE);
                btScan.setVisibility(View.GONE);

                // The listener captures this lookup's namasiswa, so each successful lookup
                // replaces it with a listener bound to the newest student.
                tagenda.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Buat data json.
                        String eagendaa= nama+", "+eagenda.getText().toString();
                        String alamaturla=Config.FILE_URL+"jsontambahagenda.php?namasiswa=" + encodeParam(namasiswa)+ "&agenda=" + encodeParam(eagendaa);
                        try {
                            URL urlresult = new URL(alamaturla);
                            // Opening and closing the stream sends the GET request; the response
                            // body is never read, so any reply that opens counts as success.
                            urlresult.openStream().close();
                            Toast.makeText(Absen.this, "Agenda Siswa telah terinput", Toast.LENGTH_LONG).show();


                        } catch (Exception a) {
                            Intent login = new Intent(getApplicationContext(),
                                    Koneksigagal.class);
                            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(login);
                            finish();
                            return;
                        }
                        // Relaunching Absen and finishing this instance runs onCreate again, which
                        // repeats validation and resets every panel to hidden.
                        Intent intent = new Intent(Absen.this, Absen.class);
                        startActivity(intent);
                        finish();
                    }

                });
            }catch (JSONException e) {
                // A lookup reply without result, namasiswa or ketbayar leads to Koneksigagal
                // instead of showing partial data.
                Intent login = new Intent(getApplicationContext(),
                        Koneksigagal.class);
                login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(login);
                finish();


            }
        }
    }


}
