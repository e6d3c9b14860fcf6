/*
 * Sets up the app's download folder with one pdf and one jpg, then opens FilePickerActivity in
 * select mode with a pdf filter. The test checks that only the pdf is listed, taps it, taps the
 * upload action in the popup, and expects result code 100 with the file's path.
 */
package com.galteno.baselib.fileselect.filepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.galteno.common.CommonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The file picker as WebUploadFilePlugin starts it: pick a file of the app's download folder and upload it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

    @Test
    public void pickedFileIsReturnedWithResultCode100() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonApplication.init(app);
        // External files dir, then the Downloads folder, then appDownLoad: the folder the picker
        // is expected to list.
        File folder = new File(app.getExternalFilesDir(null).getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS, "appDownLoad/");
        folder.mkdirs();
        File pdf = new File(folder, "证明.pdf");
        // Both files are created empty; only their names matter, so the pdf filter must leave one
        // entry of the two.
        new FileOutputStream(pdf).close();
        new FileOutputStream(new File(folder, "photo.jpg")).close();

        Intent intent = new Intent(app, FilePickerActivity.class);
        intent.putExtra("isSelectMode", true);
        intent.putExtra("filterType", "pdf");
        intent.putExtra("authority", "com.galteno.onecode.demo.fileProvider");
        ActivityController<FilePickerActivity> controller = Robolectric.buildActivity(FilePickerActivity.class, intent);
        // The theme is set on the not-yet-created activity, so it is in place when setup runs
        // onCreate.
        controller.get().setTheme(R.style.AppTheme);
        FilePickerActivity activity = controller.setup().get();

        FileExplorer explorer = activity.findViewById(R.id.file_picker_explorer);
        // The explorer's second child is the file list.
        RecyclerView list = (RecyclerView) explorer.getChildAt(1);
        // Measuring with zero specs (unspecified) and laying out makes the list create its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        // Tapping a file is expected to open a popup window holding the upload action.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View upload = popup.getContentView().findViewById(R.id.tv_upload_file);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();

        // The picked path comes back as a single string in the fileList extra, not as an array.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(pdf.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("fileList"));
    }
}
