/*
 * Sets up app-wide services when the process starts. MobileAds is initialized before the
 * AppOpenManager is created and told to fetchAd, so the first ad load begins at launch. The
 * manager is kept in a static field for access elsewhere.
 */
package com.priterix.dordevan;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import app.rate.AppUtils;
import app.rate.manager.AppContextHolder;
import app.rate.manager.AppInitializer;

import norbelia.sticker.stickerview.util.TemplateExporter;

public class MyApplication extends Application {
  public static AppOpenManager appOpenManager;

  @Override
  public void onCreate() {
    super.onCreate();

    AppUtils.getInstance().init(getApplicationContext());
    MobileAds.initialize(this.getApplicationContext());
    appOpenManager = new AppOpenManager(this);
    appOpenManager.fetchAd();
    TemplateExporter.setBaseDir(getApplicationContext());
    AppContextHolder.getInstance().init(getApplicationContext());
    AppInitializer.init(getApplicationContext());
  }
}
