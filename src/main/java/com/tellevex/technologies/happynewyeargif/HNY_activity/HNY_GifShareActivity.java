/*
 * Shows the app's GIF resources in a swipeable pager that opens at the index given by the
 * launching intent, and lets the user save or share the GIF on the current page. A page-scroll
 * listener keeps currentPosition, which the save methods use to pick a raw resource from
 * ImageResources.gifs. Each save copies that resource into a new timestamp-named file under
 * external storage and records it in savedFile. Each share action first saves into the "good gif"
 * folder, then sends savedFile in an ACTION_SEND intent, aimed at one app package or, for the
 * generic share, as a FileProvider content URI.
 */
package com.tellevex.technologies.happynewyeargif.HNY_activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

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
public class HNY_GifShareActivity extends BaseActivity {
    public ViewPager pager;
    public int startIndex;
    /**
     * Filled from ImageResources.gifs in array order and handed to the pager adapter, while the
     * save methods index gifs directly with currentPosition.
     */
    public ArrayList<Integer> imageIds = new ArrayList<>();
    public ImageView iconView, downloadButton, rateButton, facebookButton, instaButton, whatsappButton, moreButton;
    /**
     * Last file written by either save method; every share method reads it right after its own
     * save call.
     */
    public File savedFile;
    /**
     * Index into ImageResources.gifs used by both save methods; it is 0 until the pager listener
     * first reports a position.
     */
    public int currentPosition;

    /**
     * The layout must be set before bindViews and setupPager, because both look views up by id in
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hny_gifshareimage);
        bindViews();
        setupPager();
    }

    /**
     * Each id looked up here must exist in hny_gifshareimage, since every found view gets a click
     * listener without a null check.
     */
    @SuppressLint("ResourceAsColor")
    public final void bindViews() {

        facebookButton =  findViewById(R.id.facebook);
        instaButton =  findViewById(R.id.insta);
        whatsappButton =  findViewById(R.id.whatsapp);
        moreButton =  findViewById(R.id.more);
        iconView =  findViewById(R.id.imgIcon);

        rateButton =  findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
        downloadButton =  findViewById(R.id.download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                saveGifToFlowerFolder();
            }
        });
        // Starts the start screen on top of this one; this activity is not finished.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HNY_GifShareActivity.this, HNY_StartActivity.class));
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFacebook();
            }
        });
        instaButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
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
            @SuppressLint("NewApi")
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
     * Generic share: saves the current GIF, then offers it to any app that accepts ACTION_SEND
     * with any MIME type.
     */
    public void shareMore() {
        saveGifToGoodFolder();
        // The authority is the package name plus a fixed suffix and has to match the provider
        // authority declared for the app, or getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".my.package.name.provider", savedFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        // Lets the receiving app read the content URI without any storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Created By Maplewood Apps  " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(shareIntent);
    }

    /**
     * The GIF is saved before the installed check, so a file is written even when the toast
     * reports the app missing.
     */
    public void shareInstagram() {
        saveGifToGoodFolder();
        boolean isInstagramInstalled = this.isInstagramInstalled();
        if (!isInstagramInstalled) {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
            return;
        }

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/text");
        // The read grant is added only from API 23 (M) upward; on older versions the intent
        // carries no grant flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The stream extra is the saved file's path string parsed into a Uri.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(savedFile)));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Created By Maplewood Apps " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        // Restricting the intent to one package means no chooser is shown; the check above keeps
        // startActivity from failing when that package is absent.
        shareIntent.setPackage("com.instagram.android");
        startActivity(shareIntent);
    }

    /**
     * Shares only when isFacebookInstalled finds the same package string that setPackage targets;
     * otherwise it shows a toast and sends nothing.
     */
    @SuppressLint("NewApi")
    public void shareFacebook() {
        saveGifToGoodFolder();

        boolean isFacebookInstalled = isFacebookInstalled();
        if (isFacebookInstalled) {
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
     * Unlike the other targeted shares, this does not check for the package first; a missing app
     * is detected by the ActivityNotFoundException from startActivity.
     */
    @SuppressLint("NewApi")
    public void shareWhatsapp() {
        saveGifToGoodFolder();
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/text");
        shareIntent.setPackage("com.hny_whatsapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(savedFile)));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Created By Maplewood Apps " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        // On success the method returns at once, so the toast below runs only when no activity in
        // the target package handled the intent.
        try {
            startActivity(shareIntent);
            return;
        } catch (ActivityNotFoundException unused) {
        }

        Toast.makeText(getApplicationContext(), "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, which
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
     * Copies the current page's GIF resource into a new file under the "good gif" folder of
     * external storage and sets savedFile to it; used by every share method.
     */
    public final void saveGifToGoodFolder() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/good gif");
            // mkdir creates only this last folder level and returns false, which is ignored, when
            // the folder already exists.
            file.mkdir();
            // The name is the current epoch milliseconds, so each call writes a new file; earlier
            // files are never reused or deleted.
            this.savedFile = new File(file, System.currentTimeMillis() + ".gif");
            // Logs the target path at ASSERT priority.
            Log.println(Log.ASSERT, "file1 ", String.valueOf(savedFile));
            InputStream openRawResource = getResources().openRawResource(ImageResources.gifs[this.currentPosition]);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(openRawResource);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads the resource one byte at a time into memory until read returns -1; the
            // buffered stream keeps those single-byte reads from each going to the resource.
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            // The whole GIF is written in one call only after it was fully read, so a read failure
            // leaves no file on disk.
            FileOutputStream fileOutputStream = new FileOutputStream(this.savedFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            openRawResource.close();

        } catch (Exception e) {
            // Any failure is only printed; savedFile is set before the copy, so after a failure it
            // still names the new, possibly unwritten, path.
            e.printStackTrace();
        }
    }


    /**
     * Download button action: same copy as saveGifToGoodFolder, but into the "flower gif" folder,
     * followed by a confirmation toast.
     */
    public void saveGifToFlowerFolder() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/flower gif");
            file.mkdir();
            this.savedFile = new File(file, System.currentTimeMillis() + ".gif");
            Log.println(Log.ASSERT, "file1 ", String.valueOf(savedFile));
            InputStream openRawResource = getResources().openRawResource(ImageResources.gifs[this.currentPosition]);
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
            // Reached only when the whole copy succeeded; any exception above skips the toast.
            Toast.makeText(this, "hny_download", Toast.LENGTH_SHORT).show();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills imageIds, attaches the adapter, jumps to the starting index and starts tracking the
     * visible page in currentPosition.
     */
    @SuppressLint("NewApi")
    public final void setupPager() {
        for (int i : ImageResources.gifs) {
            this.imageIds.add(i);
        }
        pager = findViewById(R.id.pager);
        // Keeps two pages on each side of the current one alive, so nearby GIFs are not rebuilt on
        // every swipe.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new ImagePagerAdapter(this, this.imageIds));
        // The launching intent must carry extras, or getExtras returns null; if "imagepath" is
        // absent, getInt gives 0 and the pager opens at the first GIF.
        this.startIndex = getIntent().getExtras().getInt("imagepath");
        pager.setCurrentItem(this.startIndex);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // position is the leftmost page in view: swiping from page 4 toward 5 reports 4 with a
            // nonzero offset until page 5 settles, so a save mid-swipe uses page 4.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // remember the page whose file gets saved or shared
                HNY_GifShareActivity.this.currentPosition = position;
            }

            // Selection events are not used; currentPosition comes only from scroll callbacks.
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
     * Nothing is released here; this activity holds no ad view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
