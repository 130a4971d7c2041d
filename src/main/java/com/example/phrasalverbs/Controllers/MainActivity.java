/*
 * Launch screen that checks network connectivity, sets up Firebase messaging and seeds values in
 * the "liked" preferences file before handing off to Questions. With no active network it shows a
 * blocking dialog and stops there. Otherwise every path starts Questions and finishes this
 * activity, so it never stays on screen. On first launch it stores country as 0 or 1 from the
 * device language and sets IS_LOGIN, so later launches skip that step.
 */
package com.example.phrasalverbs.Controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.example.phrasalverbs.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

public class MainActivity extends Activity {

    /**
     * Points at the same "liked" file that HelperMethods uses for liked verbs. It must be assigned
     * before isLoggedIn is called.
     */
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // If the connectivity check throws, only a toast is shown and startup goes on as if the
        // device were online.
        try{
            if (!internetKontrol()) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setMessage("L\u00fctfen \u0130nternet Ba\u011flant\u0131n\u0131z\u0131 Kontrol Edin.");
                // The dialog can only be closed through its button, which finishes every activity
                // in the task.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.setButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                });
                alertDialog.show();
                // Returning here skips Firebase setup and navigation, leaving only the dialog on
                // screen.
                return;

            }
        } catch (Exception e){
            Toast.makeText(this, "Connection error", Toast.LENGTH_SHORT).show();
        }

        FirebaseApp.initializeApp(this);
        // Notification channels exist only from API 26. On earlier versions this step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("MyNotifications", "MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The result is only logged. A failed subscription does not stop startup.
        FirebaseMessaging.getInstance().subscribeToTopic("general")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Successful";
                        if (!task.isSuccessful()) {
                            msg = "Failed";
                        }
                        Log.d("ContentValues", msg);
                    }
                });

        //for advertisement
        editor = getSharedPreferences("liked", MODE_PRIVATE).edit();
        sharedPref = getSharedPreferences("liked", MODE_PRIVATE);
        // Defaults to 0 when the key is absent, so on first launch the branch below writes an
        // explicit 0.
        int adRights = sharedPref.getInt("reklam_hakki",0);
        if(adRights == 0){
            editor.putInt("reklam_hakki",0);
            editor.apply();
        }

        // Both branches below set IS_LOGIN. Only the first launch, or a launch after
        // deletePrefArray has cleared the flag, reaches the language check.
        if (isLoggedIn()) {
            startActivity(new Intent(MainActivity.this, Questions.class));
            finish();
        } else {
            // Language code of the default locale: "tr" stores country 0, and any other code, such
            // as "en", stores 1.
            String country = Locale.getDefault().getLanguage();

            if(!country.equals("tr")){
                editor.putInt("country",1);
                editor.putBoolean("IS_LOGIN", true);
                editor.apply();
                startActivity(new Intent(MainActivity.this, Questions.class));
                finish();
            } else {
                editor.putInt("country",0);
                editor.putBoolean("IS_LOGIN", true);
                editor.apply();
                startActivity(new Intent(MainActivity.this, Questions.class));
                finish();
            }
        }

    }

    /**
     * True only when an active network exists and is connected or connecting. The null check
     * covers the case where getActiveNetworkInfo finds no network.
     */
    protected boolean internetKontrol() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Reads the flag from the "liked" file and returns false when it was never set.
     */
    public boolean isLoggedIn() {
        return sharedPref.getBoolean("IS_LOGIN", false);
    }

}
