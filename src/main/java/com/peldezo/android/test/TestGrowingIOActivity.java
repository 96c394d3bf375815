/*
 * Shows a single button, built in code with 200 px margins, whose click sends a custom "pay" event
 * with two attributes to the GrowingIO analytics SDK.
 */
package com.peldezo.android.test;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONException;
import org.json.JSONObject;

public class TestGrowingIOActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Button button = new Button(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(200, 200, 200, 200);
        button.setLayoutParams(lp);
        button.setText("OnClick");
        setContentView(button);


        button.setOnClickListener(v -> {
            // The click goes to the VdsAgent hook first. JSONObject.put declares JSONException,
            // which is caught and printed here, so the click handler never throws it.
            VdsAgent.lambdaOnClick(v);
            GrowingIO gio = GrowingIO.getInstance();
            try {
                gio.track("pay", new JSONObject()
                        .put("payment", "AliPay")
                        .put("amount", 9.9));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


    }
}
