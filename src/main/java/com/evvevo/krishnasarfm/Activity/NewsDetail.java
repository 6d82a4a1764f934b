/*
 * Shows one news item that arrives as a serialized NewsModel under the "News_Object" extra, as
 * NewsEventFragment sends it. The title and description are rendered from HTML; the toolbar's back
 * arrow finishes the activity, and the share icon hands off to AppConstant.shareThisApp.
 */
package com.evvevo.krishnasarfm.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevo.krishnasarfm.Model.NewsModel;
import com.evvevo.krishnasarfm.R;
import com.evvevo.krishnasarfm.utils.AppConstant;
import com.evvevo.krishnasarfm.utils.ChangeThemeUtil;

public class NewsDetail extends AppCompatActivity{

    private Toolbar mToolbar;
    private TextView mTitle,mNewsTitle,mNewsDesription;
    private NewsModel newsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout is inflated
        // with it.
        ChangeThemeUtil.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_activity);

        // Callers must put the model under this key; the extras are read without a check.
        newsModel=(NewsModel)getIntent().getExtras().getSerializable("News_Object");


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("News Detail");

        mNewsTitle=(TextView)findViewById(R.id.title);
        mNewsDesription=(TextView)findViewById(R.id.description);

        // Html.fromHtml turns the markup into styled text, so tags are not shown literally.
        mNewsTitle.setText(Html.fromHtml(newsModel.getTitle()));
        mNewsDesription.setText(Html.fromHtml(newsModel.getDescription()));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView shareButton = (ImageView) findViewById(R.id.share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                AppConstant.shareThisApp(NewsDetail.this);
            }
        });

    }
}
