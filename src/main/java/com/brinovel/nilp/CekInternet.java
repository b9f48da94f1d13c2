/*
 * Splash screen that checks connectivity and routes the user. isInternetOn treats a mobile or
 * Wi-Fi network that is connected or connecting as online and then calls cek. cek sends a
 * logged-in user to Menu and anyone else to Autoregr, from a new thread. If nothing qualifies and
 * a network reports DISCONNECTED, it shows a toast and closes; in any other state the splash just
 * stays open.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.widget.Toast;

public class CekInternet extends Activity {

    UserFunctions userFunctions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		// Relaxes the thread policy of the main thread from this point on.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// The returned boolean is ignored; all routing happens inside isInternetOn, through cek or
		// finish.
		isInternetOn();
	}

	

	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		android.net.NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// && binds tighter than ||, so each mobile comparison carries its own null check. Example:
		// with mobile null and Wi-Fi CONNECTED, only the last clause is true and routing proceeds.
		if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTED
				|| mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {

			Toast.makeText(this, " Koneksi Internet Berhasil ",
					Toast.LENGTH_LONG).show();
			cek();
			return true;

		} else if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED) {

			Toast.makeText(this,
					" Anda Tidak Terhubung dengan Internet ",
					Toast.LENGTH_LONG).show();


            finish();

		}
		return false;
	}
	
	
	protected void cek() {
    	userFunctions = new UserFunctions();
    	// startActivity and finish are called from this background thread. Any exception is caught
    	// and ignored, which leaves the splash on screen.
    	new Thread(new Runnable(){
    	     public void run(){
    	      try {	    	    	   		    	
    	    	    	     if(userFunctions.isUserLoggedIn(getApplicationContext())){

    	    	            // case user sudah login maka lanjut ke menu
    	    				 Intent login = new Intent(getApplicationContext(),
    								
    	    						 Menu.class);
    	    					 login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    					 startActivity(login);
    	    					 finish();	    					
    	    	    	   }else{
    	    	    	    // User is not logged in
    	    			     // Launch auto-registration activity
    						 Intent login = new Intent(getApplicationContext(),
    								 
    	    						
    								 Autoregr.class);
    					 login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					 startActivity(login);
    					 finish();	    					
    	    	    	   }
    	    	    	} catch (Exception e) {
    	    	    }	    	  
    	    	    
    		}
        }).start();
	}
    


}
