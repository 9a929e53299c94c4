/*
 * Shows one image full screen with zoom: the intent's "url" extra is appended to the AppController
 * base url, Picasso loads it into the PhotoView, and a PhotoViewAttacher is bound to that view and
 * refreshed. The launching intent must carry extras with a "url" string.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.utils.AppController;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShopImageFascia extends AppCompatActivity {

    PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_image_fascia);

        PhotoView mImageView = findViewById(R.id.expandedImage);
        Picasso.with(this).load(AppController.getInstance().url + getIntent().getExtras().getString("url")).into(mImageView);

        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.update();
    }
}
