/*
 * Stand-in for the Chico image picker (android.chico.android.image), which no registry serves: a small working
 * replacement with only the members this app calls.
 */
package android.chico.android.image;

import android.app.Activity;
import android.app.Fragment;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Picks images with the system picker (and the camera, with camera(true)). The chosen images are
 * copied to files in the app's cache, and the caller's onActivityResult gets the request code of
 * result(...), RESULT_OK and their paths as the string list extra "output". A cancelled pick
 * arrives as RESULT_CANCELED with no data. Cropping is not offered.
 */
public class Chico {

    public static final String EXTRA_OUTPUT = "output";

    private final Activity activity;
    private boolean multiple;
    private int maxCount = 9;
    private boolean camera;
    private int requestCode;

    private Chico(Activity activity) {
        this.activity = activity;
    }

    public static Chico with(Activity activity) {
        return new Chico(activity);
    }

    /** Only images are offered. */
    public Chico mimeType(MimeType mimeType) {
        return this;
    }

    public Chico selectMode(SelectMode mode) {
        multiple = mode == SelectMode.MODE_MULTIPLE;
        return this;
    }

    /** The most images returned in multiple mode. */
    public Chico maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Images are returned uncropped. */
    public Chico crop(boolean crop) {
        return this;
    }

    /** Images are returned uncropped. */
    public Chico cropNoGif(boolean crop) {
        return this;
    }

    /** Offers taking a photo besides picking one. */
    public Chico camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public Chico result(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putInt("maxCount", multiple ? Math.max(1, maxCount) : 1);
        args.putBoolean("camera", camera);
        PickerFragment fragment = new PickerFragment();
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(fragment, "chico-picker").commitAllowingStateLoss();
    }

    /**
     * A view-less fragment on the caller's activity that runs the system picker and turns its
     * answer into the caller's result.
     */
    public static class PickerFragment extends Fragment {

        private static final int PICK = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments().getInt("maxCount") > 1);
            Intent intent = pick;
            if (getArguments().getBoolean("camera")) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            }
            startActivityForResult(intent, PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            Bundle args = getArguments();
            Intent result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = copyPicked(activity, data, args.getInt("maxCount"));
                if (!paths.isEmpty()) {
                    result = new Intent();
                    result.putStringArrayListExtra(EXTRA_OUTPUT, paths);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            deliver(activity, args.getInt("requestCode"), result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }

        private static ArrayList<String> copyPicked(Activity activity, Intent data, int maxCount) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            File dir = new File(activity.getCacheDir(), "chico");
            dir.mkdirs();
            ArrayList<String> paths = new ArrayList<>();
            long stamp = System.currentTimeMillis();
            try {
                for (Uri uri : uris) {
                    if (paths.size() >= maxCount) {
                        break;
                    }
                    String type = activity.getContentResolver().getType(uri);
                    String ext = type != null && type.startsWith("image/") ? "." + type.substring(6) : ".jpg";
                    File file = new File(dir, "IMG_" + stamp + "_" + paths.size() + ext.replace("jpeg", "jpg"));
                    try (InputStream in = activity.getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while (in != null && (n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    paths.add(file.getAbsolutePath());
                }
                // A camera without an output file answers with a small bitmap.
                Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
                if (uris.isEmpty() && photo instanceof Bitmap) {
                    File file = new File(dir, "IMG_" + stamp + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    paths.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return paths;
        }

        /** Calls the activity's own onActivityResult, as a picker activity's answer would. */
        private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
            try {
                Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, requestCode, resultCode, data);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
