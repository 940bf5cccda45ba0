/*
 * Renders each coupon JSON object as a row built from the coupon_code_adapter layout, reusing a
 * recycled row when the list supplies one. Every row holds an ad view, which only the first row
 * shows and loads. The provider image is fetched with Picasso behind a placeholder. The type,
 * provider and description text come from the object's string keys, while the expiry view shows a
 * fixed prompt.
 */
package com.fendelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAdapter extends ArrayAdapter < JSONObject > {
    Context context;
    List < JSONObject > coupons;
    LayoutInflater inflater;
    TextView descView;
    ImageView photo;
    TextView typeView;
    TextView providerView;
    TextView expiryView;

    public CouponAdapter(final Context context, final int resourceId, final List < JSONObject > coupons) {
        super(context, resourceId, coupons);
        this.context = context;
        this.coupons = coupons;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            convertView = this.inflater.inflate(R.layout.coupon_code_adapter, null);
        }
        final AdView adView = (AdView) convertView.findViewById(R.id.adView);
        // The row at position 0 shows and loads an ad; every other row is hidden without a request.
        if (position == 0) {
            adView.setVisibility(View.VISIBLE);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // Resetting to GONE matters because convertView may be the recycled first row, which
            // would otherwise keep its visible ad at a later position.
            adView.setVisibility(View.GONE);
        }
        this.typeView = (TextView) convertView.findViewById(R.id.textView_CouponType);
        this.providerView = (TextView) convertView.findViewById(R.id.textView_couponProvider);
        this.expiryView = (TextView) convertView.findViewById(R.id.textView_couponExpiry);
        this.descView = (TextView) convertView.findViewById(R.id.textView_couponDesc);
        try {
            this.photo = (ImageView) convertView.findViewById(R.id.imageView_Photo);
            try {
                // A missing provider_image key or a Picasso failure is caught here, so the text
                // fields below are still filled.
                Picasso.with(this.context).load(this.coupons.get(position).getString("provider_image"))
                        .placeholder(R.drawable.default_img).into(this.photo);
            }
            catch (Exception e2) {
                System.out.println(e2.getMessage());
            }
            // If any of these keys is missing, getString throws and the remaining views keep
            // whatever text the recycled row already had.
            this.typeView.setText(this.coupons.get(position).getString("coupon_type"));
            this.providerView.setText(this.coupons.get(position).getString("provider"));
            this.expiryView.setText("Click to view Coupon Code >>");
            this.descView.setText(this.coupons.get(position).getString("description"));
        }
        catch(JSONException e) {
        }
        return convertView;
    }
}
