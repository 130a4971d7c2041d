/*
 * Fills a full-screen, landscape detail view for one phrasal verb whose text arrives in the "verb"
 * extra, by scanning Questions.verbArray for an entry with the same verb string. The four
 * TextViews are bound and given their fonts before the lookup sets their text. Like the saved
 * list, the screen blocks use with a dialog when no network is found. While
 * Questions.reklam_kaldirilmis_mi is 0, it loads a banner, preloads an interstitial and may show
 * it once after three seconds.
 */
package com.example.phrasalverbs.Controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.phrasalverbs.Model.Verb;
import com.example.phrasalverbs.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class VerbDetail extends AppCompatActivity {

    //INTERSTITIAL
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verb);


        //hide title bar and set full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // This runs after setContentView, so the action bar exists by then; the screen then shows
        // no title bar.
        getSupportActionBar().hide();

        verb_text = findViewById(R.id.verb_txt);
        express_txt = findViewById(R.id.express_text);
        sentence_text = findViewById(R.id.sentence_text);
        turkish_txt = findViewById(R.id.turkish_text);


        //FONT SETTINGS

        Typeface latoTypeface = Typeface.createFromAsset(getApplication().getAssets(), "font/lato.ttf");
        Typeface feltTypeface = Typeface.createFromAsset(getApplication().getAssets(), "font/felt.ttf");

        verb_text.setTypeface(feltTypeface);
        express_txt.setTypeface(latoTypeface);
        sentence_text.setTypeface(latoTypeface);
        turkish_txt.setTypeface(latoTypeface);





        try {
            // Same blocking dialog as the saved list: back and outside touches are ignored, and
            // its only button calls finishAffinity.
            if (!internetKontrol()) {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setMessage("Lütfen İnternet Bağlantınızı Kontrol Edin.");
                alert.setCanceledOnTouchOutside(false);
                alert.setCancelable(false);
                alert.setButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                });
                alert.show();
            }
        }catch (Exception e){
            Toast.makeText(VerbDetail.this ,"Connection error" , Toast.LENGTH_SHORT).show();
        }

        try {

        //Bundle almalıyız intentin içerisinden

            Bundle extras = getIntent().getExtras();

            // With no extras, the text views keep whatever the layout defines.
            if (extras != null){

                String verb = extras.getString("verb");

                //Listedeki Verb nesnelerini geze geze bu anahtarda hangisiyle eşleşecekse onun yazısını yazdıralım.

                for (Verb v: Questions.verbArray){
                    // The loop does not stop at a match, so when several entries share a verb the
                    // last one's texts are shown. With no match nothing is set and no message
                    // appears.
                    if (v.getVerb().equals(verb)){
                        verb_text.setText(v.getVerb());
                        express_txt.setText(v.getExpress());
                        sentence_text.setText(v.getSentence());
                        turkish_txt.setText(v.getTurkish());
                    }
                }

            }
            }catch (Exception e){
            // Any exception in the lookup, for example from a null entry in the list, is reported
            // with this toast and leaves the fields as they were.
            Toast.makeText(getApplicationContext(), "The verb couldn't retrieved .", Toast.LENGTH_SHORT).show();            }



        if (Questions.reklam_kaldirilmis_mi == 0){

            mAdView = findViewById(R.id.adView_detail);


            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }

        //INTERSTITIAL
        if (Questions.reklam_kaldirilmis_mi == 0){

            // Created and loading here so it has about three seconds to be ready before the
            // delayed check below.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        //INTERSTITIAL
        if (Questions.reklam_kaldirilmis_mi == 0) {
            // Posting to the main looper runs the check on the UI thread, where showing the ad is
            // allowed.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Random rdm = new Random();
                    // nextInt(6) gives 0 to 5, so roll == 2 shows the ad on about one visit in
                    // six. It is also skipped when the screen is already closing or the ad has not
                    // finished loading.
                    int roll = rdm.nextInt(6);
                    if (roll == 2 && !isFinishing()) {
                        //göster
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                }
            }, 3000);
        }
    }

    TextView verb_text;
    TextView express_txt;
    TextView sentence_text;
    TextView turkish_txt;

    private AdView mAdView;
    protected boolean internetKontrol() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo!=null && networkInfo.isConnectedOrConnecting()){
            return true;
        }else {
            return false;
        }
    }


    //ANDROİD SİSTEMİNDE TELEFONUN BACK BUTONU İÇİN

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VerbDetail.this.finish();

    }

}
