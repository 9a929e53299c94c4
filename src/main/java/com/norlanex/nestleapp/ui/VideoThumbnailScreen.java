/*
 * Shows a grid of video thumbnails from the list passed in the launching intent, and opens
 * YoutubeActivity with the URL of the tapped item. It reuses the download screen's layout, which
 * supplies the grid view.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.VideoThumbnailGridAdapter;
import com.norlanex.nestleapp.bo.Tvc;

import java.util.ArrayList;

public class VideoThumbnailScreen extends BaseActivity implements AdapterView.OnItemClickListener {

    GridView gridView;
    VideoThumbnailGridAdapter videoThumbnailGridAdapter;
    ArrayList<Tvc> tvcArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download_screen);
        // The list arrives as a Serializable extra under a resource-defined key, and the unchecked
        // cast expects an ArrayList of Tvc.
        tvcArrayList = (ArrayList<Tvc>) getIntent().getSerializableExtra(getString(R.string.videos));

        gridView = (GridView) findViewById(R.id.gridview);
        videoThumbnailGridAdapter = new VideoThumbnailGridAdapter(this, tvcArrayList);
        gridView.setAdapter(videoThumbnailGridAdapter);
        // Alpha 0 hides the grid's selection highlight.
        gridView.getSelector().setAlpha(0);
        gridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, YoutubeActivity.class);
        // The URL goes under the same resource key that YoutubeActivity reads.
        intent.putExtra(getString(R.string.url), videoThumbnailGridAdapter.getSelectedItem(position).getUrl());
        startActivity(intent);
    }

}
