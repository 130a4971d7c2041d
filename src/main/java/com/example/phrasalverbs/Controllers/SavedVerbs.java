/*
 * Shows the saved phrasal verbs as a list, opens a detail screen for a tapped entry, and deletes
 * an entry from its long-press menu. The list is read under the key "array" when the screen is
 * created. The same ArrayList backs the adapter, so a delete removes the entry from it, writes it
 * back under that key and then refreshes the view. The screen also blocks use with a dialog when
 * no network is found, and it loads a banner ad while Questions.reklam_kaldirilmis_mi is 0.
 */
package com.example.phrasalverbs.Controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.phrasalverbs.HelperMethods;
import com.example.phrasalverbs.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SavedVerbs extends AppCompatActivity {

    ListView listView;
    /**
     * Shared by the adapter, the click handler and the delete handler, so row positions and
     * indexes in this ArrayList stay in step.
     */
    ArrayList<String> verbs;


    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_verbs);


        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getSupportActionBar().setTitle("Saved Verbs");

        listView = findViewById(R.id.listview);


        // Whatever this returns goes straight to the adapter below, so its order is the order
        // shown on screen.
        verbs = HelperMethods.getArrayPrefs("array" , getApplicationContext());


        ArrayAdapter<String> myArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, verbs);
        listView.setAdapter(myArrayAdapter);
        // Without this registration a long press opens no menu, and onContextItemSelected is never
        // reached.
        registerForContextMenu(listView); // Floating menu'yü aktifleştirir.

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SavedVerbs.this,VerbDetail.class);
                // The tapped text is passed under the extra "verb", and VerbDetail looks it up by
                // exact string match.
                intent.putExtra("verb" , verbs.get(position));
                startActivity(intent);

            }
        });

        try {
            // With no connection, the dialog cannot be dismissed by back or by an outside touch.
            // Its only button calls finishAffinity, which closes this activity and the ones below
            // it in the task that share its affinity.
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
            Toast.makeText(SavedVerbs.this ,"Connection error" , Toast.LENGTH_SHORT).show();
        }

        // The ad view is looked up and loaded only when the flag is 0; otherwise it keeps what the
        // layout gives it.
        if (Questions.reklam_kaldirilmis_mi == 0){

            mAdView = findViewById(R.id.adView_verbs);


            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }



    }
    /**
     * Returns true only when an active network exists and is connected or still connecting. A null
     * NetworkInfo, as with no network at all, gives false.
     */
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
        SavedVerbs.this.finish();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.example_menu,menu);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // For an ArrayAdapter the row id equals its position, so the cast id below indexes verbs
        // directly.
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();


        switch (item.getItemId()){
            case R.id.option_1:

                //silme işlemleri.

                    for (String s : verbs) {
                        if (s.equals(verbs.get((int) adapterContextMenuInfo.id))) {
                            verbs.remove(s);
                            HelperMethods.setArrayPrefs("array" ,verbs , getApplicationContext());
                            break;
                        }
                    }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        listView.invalidateViews();



        return true;
    }


}
