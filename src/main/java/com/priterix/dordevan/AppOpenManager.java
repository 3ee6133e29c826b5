/*
 * Holds one app open ad at a time and shows it when the whole process comes back to the
 * foreground. The constructor registers the instance for per-activity callbacks and as a process
 * lifecycle observer. The activity callbacks track which activity to show on and whether the
 * splash screen is in front. The observer makes onStart run on every process resume. fetchAd
 * stores a loaded ad with its load time; showAdIfAvailable shows it only while it is under four
 * hours old, and the dismiss callback clears it and fetches the next one.
 */
package com.priterix.dordevan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.priterix.dordevan.activity.SplashActivity;

import app.rate.AppUtils;

import dordevan.util.DebugLog;

import java.util.Date;

import dordevan.util.AppConstants;

/** Loads app open ads and shows them when the app comes to the foreground. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
  /**
   * Static, so every instance sees the same showing state; it turns true only once the ad actually
   * appears and false again on dismiss or show failure.
   */
  public static boolean isShowingAd = false;

  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final MyApplication application;
  private Activity currentActivity;
  /**
   * Minimum gap in milliseconds between the last ad load and a show attempt from onStart.
   */
  public static long minIntervalMillis = 15000;

  private AppOpenAd appOpenAd = null;
  /**
   * Wall-clock time in ms of the last successful load; it stays 0 until the first load, so
   * onStart's interval check passes right away.
   */
  private long loadTime = 0;
  /**
   * Taken from the most recently started or resumed activity; while true, onStart shows nothing.
   */
  private boolean isSplashActivity = false;

  public AppOpenManager(MyApplication myApplication) {
    this.application = myApplication;
    this.application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

    private AdRequest createAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Check if ad was loaded less than n hours ago. */
  private boolean wasLoadedWithinHours(long numHours) {
    // Example: with numHours 4 the limit is 14,400,000 ms, so an ad loaded 3 h 59 min ago is still
    // fresh and one loaded exactly 4 h ago is not.
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /** Request an ad. */
  public void fetchAd() {
    DebugLog.log("#AppOpenManager - fetchAd()");
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }

    // On success the callback is what sets appOpenAd and loadTime; a failed load only logs, so the
    // next showAdIfAvailable call triggers another fetch.
    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            DebugLog.log("#AppOpenManager - onAppOpenAdFailedToLoad");
          }

          @Override
          public void onAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
            DebugLog.log("#AppOpenManager - onAppOpenAdLoaded");
            loadTime = (new Date()).getTime();
          }
        };
    AdRequest request = createAdRequest();
    AppOpenAd.load(
        this.application, AD_UNIT_ID, request, 1, loadCallback);
  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    // An ad four hours old or older counts as unavailable, which lets fetchAd load a replacement.
    return appOpenAd != null && wasLoadedWithinHours(4);
  }

  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable() {
    DebugLog.log("#AppOpenManager - showAdIfAvailable()");
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
       DebugLog.log("#AppOpenManager - Will show ad");

      // Built on each show so that dismissal clears the used ad and fetches a new one at once,
      // keeping one ready for the next resume.
      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              appOpenAd = null;
              isShowingAd = false;
              fetchAd();
              DebugLog.log("#AppOpenManager - onAdDismissedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              isShowingAd = false;
              DebugLog.log("#AppOpenManager - onAdFailedToShowFullScreenContent");
            }

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
              DebugLog.log("#AppOpenManager - onAdShowedFullScreenContent");
            }
          };

      // When the tracked activity is a splash screen, the method returns before attaching the
      // callback or showing.
      if (currentActivity instanceof SplashActivity) {
         return;
       }
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);

    } else {
      DebugLog.log("#AppOpenManager - Can not show ad.");
      // A missed show attempt still starts a load, so an ad can be ready on the next resume.
      fetchAd();
    }
  }

  /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onStart() {
    // Runs on process ON_RESUME despite its name. Premium users get nothing; otherwise a show is
    // tried only off the splash screen, with AppConstants.enabled false and more than
    // minIntervalMillis past loadTime. For example, a load at 100000 ms blocks resumes until after
    // 115000 ms.
    DebugLog.log("#AppOpenManager - onStart");
    if (AppUtils.isPremium(application.getApplicationContext())) {
      return;
    }
    if (!isSplashActivity && loadTime + minIntervalMillis < System.currentTimeMillis()) {
      if (AppConstants.enabled == false) {
        showAdIfAvailable();
      }
    }
  }

  /** ActivityLifecycleCallback methods. */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {
    // Started and resumed both refresh the same state, so whichever comes last leaves it current;
    // a splash screen is never kept as the target.
    isSplashActivity = activity instanceof SplashActivity;
    DebugLog.log("#AppOpenManager - onActivityStarted - isSplash: " + isSplashActivity);
    if (isSplashActivity) {
      currentActivity = null;
    } else {
      currentActivity = activity;
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    isSplashActivity = activity instanceof SplashActivity;
    DebugLog.log("#AppOpenManager - onActivityResumed - isSplash: " + isSplashActivity);
    if (isSplashActivity) {
      currentActivity = null;
    } else {
      currentActivity = activity;
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Cleared when any activity is destroyed, not only the tracked one.
    currentActivity = null;
  }
}
