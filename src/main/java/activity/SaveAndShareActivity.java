/*
 * Shows a saved image file and lets the user send it to another app. onCreate builds one File from
 * the launching intent's "path" extra, loads it into the image view with Glide, and wires the back
 * and share buttons. shareFile turns that same File into a content URI under the authority package
 * name + ".provider" and offers it in an ACTION_SEND chooser.
 */
package activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.priterix.dordevan.R;

import java.io.File;

/**
 * Shows the picture at extra "path" (from the editors and My Save) and shares it through the
 * app's FileProvider.
 */
public class SaveAndShareActivity extends AppCompatActivity {
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_and_share);
        // The launching intent must carry a "path" extra; with none, new File(null) throws and the
        // screen never opens.
        file = new File(getIntent().getStringExtra("path"));
        Glide.with(this).load(file).into((ImageView) findViewById(R.id.img_saved));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile();
            }
        });
    }

    private void shareFile() {
        try {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths, and the catch below turns that into a toast instead of a crash.
            Uri imagesUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Intent share = new Intent();
            share.setType("image/*");
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, imagesUri);
            // Without this read grant the receiving app couldn't open the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share image"));
        } catch (Exception e) {
            Toast.makeText(this, "Some thing error!!", Toast.LENGTH_SHORT).show();
        }
    }
}
