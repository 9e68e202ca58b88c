/*
 * Shows the app's still images in a swipeable pager that opens at the index from the launching
 * intent, with a banner ad when a network is available at creation. A page-scroll listener keeps
 * currentPosition, which the save methods use to pick a raw resource from ImageResources.images.
 * Each save copies that resource into a new timestamp-named .jpeg file under external storage and
 * records it in savedFile. Each share action first saves into the "good Image" folder and then
 * sends savedFile in an ACTION_SEND intent, aimed at one package or, for the generic share, as a
 * FileProvider content URI.
 */
package com.tellevex.technologies.happynewyeargif.HNY_activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.tellevex.technologies.happynewyeargif.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.BaseActivity;
import androidx.core.content.FileProvider;
import unnamed.ImagePagerAdapter;
import unnamed.ImageResources;

@SuppressLint("WrongConstant")
public class HNY_ShareActivity extends BaseActivity {
    public ViewPager pager;
    public int startIndex;
    /**
     * Filled from ImageResources.images in array order for the pager adapter; the save methods
     * index images directly with currentPosition.
     */
    public ArrayList<Integer> imageIds = new ArrayList<>();
    /**
     * The view whose visibility onCreate sets from the network check.
     */
    public LinearLayout bannerContainer;
    public ImageView iconView, downloadButton, rateButton, facebookButton, instaButton, whatsappButton, moreButton;
    /**
     * Last file written by either save method; each share method reads it right after its own save
     * call.
     */
    public File savedFile;
    /**
     * Index into ImageResources.images used by both save methods; it is 0 until the pager listener
     * first reports a position.
     */
    public int currentPosition;
    /**
     * Stays null when no network was found in onCreate, which is why onDestroy checks it before
     * destroy.
     */
    public AdView adView;

    /**
     * The network is checked once, here: if it only comes up later, the banner stays hidden and no
     * ad is loaded for this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hny_shareimage);
        this.bannerContainer = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            this.bannerContainer.setVisibility(View.VISIBLE);
        } else {
            this.bannerContainer.setVisibility(View.GONE);
        }

        bindViews();
        setupPager();
    }


    /**
     * Each id looked up here must exist in hny_shareimage, since every found view gets a click
     * listener without a null check.
     */
    @SuppressLint("ResourceAsColor")
    public final void bindViews() {


        facebookButton = findViewById(R.id.facebook);
        instaButton = findViewById(R.id.insta);
        whatsappButton = findViewById(R.id.whatsapp);
        moreButton = findViewById(R.id.more);
        iconView = findViewById(R.id.imgIcon);

        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
        downloadButton = findViewById(R.id.download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                saveImageToFlowerFolder();
            }
        });
        // Starts the start screen on top of this one without finishing this activity.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(HNY_ShareActivity.this, HNY_StartActivity.class));

            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFacebook();
            }
        });
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInstagram();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWhatsapp();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMore();
            }
        });
    }


    public void rateApp() {
        String packageName = getPackageName();
        try {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException unused) {
        }
    }

    /**
     * Generic share of the current image to any app that accepts ACTION_SEND; unlike the GIF
     * screen, failures while building or sending the intent are caught and printed.
     */
    public void shareMore() {
        saveImageToGoodFolder();
        try {
            // The authority must match the provider authority declared for the app; otherwise
            // getUriForFile throws IllegalArgumentException, which the catch below handles.
            Uri fileUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".my.package.name.provider", savedFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            // Lets the receiving app read the content URI without a storage permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "Created By Maplewood Apps  " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Saves before checking for the target app, so a file is written even when the toast says it
     * is missing.
     */
    public void shareInstagram() {
        saveImageToGoodFolder();
        boolean isInstagramInstalled = this.isInstagramInstalled();
        if (!isInstagramInstalled) {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
            return;
        }

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/text");
        // The read grant is added only from API 23 (M) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The stream extra is the saved file's path string parsed into a Uri.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(savedFile)));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Created By Maplewood Apps " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setPackage("com.instagram.android");
        startActivity(shareIntent);
    }

    /**
     * True only when there is an active network that is connected or connecting; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Builds a 50dp-high banner for the placement id in the banner_fb string, adds it to
     * banner_container and starts loading it; the listener only logs load errors.
     */
    public final void loadBannerAd() {
        this.adView = new AdView(getApplicationContext(),
                getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failed loads are only logged with their message and code; the banner view stays
                // in place.
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading starts once per onCreate and is not retried after an error.
        this.adView.loadAd();
    }

    /**
     * Shares only when isFacebookInstalled finds the same package string that setPackage targets;
     * otherwise it shows a toast.
     */
    public void shareFacebook() {
        saveImageToGoodFolder();

        if (isFacebookInstalled()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/text");
            shareIntent.setPackage("com.hny_fb.katana");
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "Created By Maplewood Apps " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(savedFile)));
            startActivity(shareIntent);
            return;

        }
        Toast.makeText(getApplicationContext(), "Facebook is not installed in device.", Toast.LENGTH_LONG).show();

    }

    /**
     * Does not check for the package first; a missing app shows up as ActivityNotFoundException
     * from startActivity.
     */
    public void shareWhatsapp() {
        saveImageToGoodFolder();
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/text");
        shareIntent.setPackage("com.hny_whatsapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(savedFile)));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Created By Maplewood Apps " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        // Returns on success, so the toast below runs only when nothing in the target package
        // handled the intent.
        try {
            startActivity(shareIntent);
            return;
        } catch (ActivityNotFoundException unused) {
        }

        Toast.makeText(getApplicationContext(), "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();

    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * maps to false.
     */
    public final boolean isFacebookInstalled() {
        boolean z;
        try {
            getPackageManager().getApplicationInfo("com.hny_fb.katana", 0);
            z = true;
        } catch (PackageManager.NameNotFoundException unused) {
            z = false;
        }
        return z;
    }

    /**
     * Same lookup as isFacebookInstalled, for the package that shareInstagram targets.
     */
    public final boolean isInstagramInstalled() {
        boolean z;
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            z = true;
        } catch (PackageManager.NameNotFoundException unused) {
            z = false;
        }
        return z;
    }

    /**
     * Copies the current page's image resource into a new file under "good Image" on external
     * storage and sets savedFile to it; every share method calls this first.
     */
    public final void saveImageToGoodFolder() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/good Image");
            // Creates only the last folder level; the false return for an existing folder is
            // ignored.
            file.mkdir();
            // Epoch-millisecond names give each call its own file, and no earlier file is ever
            // removed.
            this.savedFile = new File(file, System.currentTimeMillis() + ".jpeg");
            Log.println(Log.ASSERT, "file1 ", String.valueOf(savedFile));
            InputStream openRawResource = getResources().openRawResource(ImageResources.images[this.currentPosition]);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(openRawResource);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Buffers the whole resource in memory one byte at a time until read returns -1.
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            // The file is created only after the whole resource was read, so a read failure leaves
            // no file behind.
            FileOutputStream fileOutputStream = new FileOutputStream(this.savedFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            openRawResource.close();
        } catch (Exception e) {
            // Errors are only printed; savedFile was already reassigned, so it may name a file
            // that was never written.
            e.printStackTrace();
        }
    }

    /**
     * Download button action: same copy as saveImageToGoodFolder but into "flower Image", followed
     * by a confirmation toast.
     */
    public void saveImageToFlowerFolder() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/flower Image");
            file.mkdir();
            this.savedFile = new File(file, System.currentTimeMillis() + ".jpeg");
            Log.println(Log.ASSERT, "file1 ", String.valueOf(savedFile));
            InputStream openRawResource = getResources().openRawResource(ImageResources.images[this.currentPosition]);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(openRawResource);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(this.savedFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            openRawResource.close();
            // Shown only when the whole copy succeeded.
            Toast.makeText(this, "hny_download", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills imageIds, sets the adapter, jumps to the starting index and tracks the visible page;
     * no offscreen limit is set, so the pager's default applies.
     */
    public final void setupPager() {
        for (int i : ImageResources.images) {
            this.imageIds.add(i);
        }
        pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, this.imageIds));
        // The intent must carry extras or getExtras returns null; a missing "imagepath" key makes
        // getInt return 0, the first image.
        this.startIndex = getIntent().getExtras().getInt("imagepath");
        pager.setCurrentItem(this.startIndex);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // position is the leftmost page in view, so mid-swipe from page 2 to 3 it reports 2
            // until page 3 settles.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // remember the page whose file gets saved or shared
                HNY_ShareActivity.this.currentPosition = position;
            }

            // Selection events are ignored; only scroll callbacks update currentPosition.
            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Only the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The banner is destroyed before the base teardown; it is null when no network was found at
     * creation.
     */
    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only delegates; the banner is not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
