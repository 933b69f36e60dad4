/* Stand-in for EasyPhotos (not served): picks one image through the system picker and hands back a file copy of it. */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyPhotos {
    private final FragmentActivity activity;

    private EasyPhotos(Activity a) {
        activity = (FragmentActivity) a;
    }

    /** The system picker offers its own sources, camera included, so showCamera and engine are not needed. */
    public static EasyPhotos createAlbum(Activity a, boolean showCamera, ImageEngine engine) {
        return new EasyPhotos(a);
    }

    /** Only the library's own camera capture used the authority. */
    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public void start(SelectCallback cb) {
        Picker p = new Picker();
        p.cb = cb;
        activity.getSupportFragmentManager().beginTransaction().add(p, "easyphotos").commitNow();
        p.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    /** Hidden fragment that receives the picker's result; a cancelled pick calls nothing. */
    public static class Picker extends Fragment {
        SelectCallback cb;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != Activity.RESULT_OK) return;
            File f = new File(requireContext().getCacheDir(), "pick_" + System.currentTimeMillis());
            try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(f)) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            } catch (Exception e) {
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(f.getPath()));
            cb.onResult(photos, false);
        }
    }
}
