/*
 * Lets a member take a photo or pick an image, crop it square in an external crop activity,
 * re-encode it and upload it, then shows it in the image view that was tapped. Whether it serves
 * the education page or the two ID card sides depends only on whether arguments were set. Each
 * step starts an activity, and the next step begins in onActivityResult: capture or pick, then
 * crop, then saveImage, then doEditAPI09. Permission checks come before capture and pick, and the
 * EasyPermissions callbacks resume that same step once access is granted. ivEdu and the three File
 * fields carry state from one step to the next.
 */
package com.rendalix.app.fragment.membersetting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.AppUtils;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.FileUtils;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Education proof upload from the member settings: sign-up step 8's page (camera or album, then a
 * square crop) with the photo steps of MemberSettingUploadFragment, sent by edit step 9. Prev goes
 * back; there is no next step. newIDCardInstance: the two ID card sides on step 9's page, edit step 8.
 */
public class MemberSettingUploadEduFragment extends BaseCommonFragment implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "MemberSettingUploadEduFragment";
    /**
     * Codes 1 and 2 each serve twice, as the permission request code and as the activity request
     * code for capture and pick, so onPermissionsGranted and onActivityResult both branch on them;
     * all three values must stay distinct.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final int REQUEST_PERMISSION_WRITE = 2;
    private static final int CROP_REQUEST_CODE = 3;
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private static final String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The image view tapped last; it shows the uploaded picture, and in ID card mode its id
     * chooses side 1 or 2.
     */
    private SPTImageView ivEdu;
    /**
     * True when the fragment has arguments; it selects the layout, every view id and the upload
     * call.
     */
    private boolean idCard;
    /**
     * Directory that holds both the camera output and the crop output.
     */
    private File rootFile;
    /**
     * Assigned only in takePhoto, so it stays null until a capture has been started; after a good
     * upload the callback deletes it if it is set.
     */
    private File captureFile;
    /**
     * Fixed crop output path, which saveImage rewrites and doEditAPI09 then uploads.
     */
    private File cropFile;

    public MemberSettingUploadEduFragment() {
    }

    public static MemberSettingUploadEduFragment newInstance() {
        return new MemberSettingUploadEduFragment();
    }

    public static MemberSettingUploadEduFragment newIDCardInstance() {
        MemberSettingUploadEduFragment fragment = new MemberSettingUploadEduFragment();
        // An empty Bundle is enough because only the presence of arguments is tested:
        // newIDCardInstance() gives idCard true, newInstance() gives false.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        idCard = getArguments() != null;
        // idCard must be set before setView, which reads it for every view id.
        View view = inflater.inflate(idCard ? R.layout.fragment_signup_step9 : R.layout.fragment_signup_step8, container, false);
        setView(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        SPTSelectNavigation navigation = (SPTSelectNavigation) view.findViewById(idCard ? R.id.fragment_signup_step9_page_nav : R.id.fragment_signup_step8_page_nav);
        // Next is hidden, and both its handler and Confirm's are empty.
        navigation.setDisplayButtonNext(false);
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                getActivity().onBackPressed();
            }

            @Override
            public void onClickNext() {
            }

            @Override
            public void onClickConfirm() {
            }
        });

        // One listener serves both ID sides; it stores the tapped view first, so the upload later
        // knows which side it is and where to show the result.
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivEdu = (SPTImageView) v;
                takeSelectDialog();
            }
        };
        view.findViewById(idCard ? R.id.fragment_signup_step9_upload_image_id_1 : R.id.fragment_signup_step8_upload_image_edu).setOnClickListener(pick);
        if (idCard) {
            view.findViewById(R.id.fragment_signup_step9_upload_image_id_2).setOnClickListener(pick);
        }

        // Created here because takePhoto and cropPhoto write into it.
        rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TakePhotoPic");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
    }

    private void takeSelectDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside does not close the chooser, and each of its buttons dismisses it before
        // going on.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_join);

        SPTTextView title = (SPTTextView) dialog.findViewById(R.id.dialog_join_title_txt);
        SPTTextView content = (SPTTextView) dialog.findViewById(R.id.dialog_join_content_txt);
        title.setText(R.string.signup_select);
        content.setText(R.string.signup_select_mode);

        SPTSelectNavigation sptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_join_dialog_nav);
        sptSelectNavigation.setDisplayButtonConfirm(true);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setDisplayButtonPrev(false);
        // Next opens the camera and Confirm opens the picker; Prev is hidden.
        sptSelectNavigation.setNextText(getString(R.string.signup_step7_open_camera));
        sptSelectNavigation.setConfirmText(getString(R.string.signup_step7_open_album));
        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickNext() {
                dialog.dismiss();
                // The camera path needs write access as well as the camera, because the capture
                // file lives in shared storage; when access is granted later, the flow resumes in
                // onPermissionsGranted under code 1.
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    takePhoto();
                } else {
                    EasyPermissions.requestPermissions(MemberSettingUploadEduFragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }
            }

            @Override
            public void onClickConfirm() {
                dialog.dismiss();
                // Picking needs only write access, which is requested under code 2.
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_WRITE)) {
                    choosePhoto();
                } else {
                    EasyPermissions.requestPermissions(MemberSettingUploadEduFragment.this, "need camera permission", REQUEST_PERMISSION_WRITE, PERMISSION_WRITE);
                }
            }

            @Override
            public void onClickPrev() {
            }
        });
        dialog.show();
    }

    private void takePhoto() {
        // Without mounted storage the capture file cannot be written, so the tap ends and nothing
        // is started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Fixed name, so each capture overwrites the one before.
        captureFile = new File(rootFile, "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        }
        startActivityForResult(intent, REQUEST_PERMISSION_CAMERA);
    }

    private void choosePhoto() {
        // The chosen document comes back as a content URI in the result data and goes straight to
        // cropPhoto.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_PERMISSION_WRITE);
    }

    private void cropPhoto(Uri uri) {
        // Needs an installed activity that handles this crop action; the extras ask for a 1:1 crop
        // written to cropFile rather than returned as data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        // Fixed name, overwritten by each crop and deleted after a successful upload.
        cropFile = new File(rootFile, "avatar1.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        // PNG is requested here, but saveImage re-encodes the file as JPEG before it is uploaded.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step is ignored here, so the chain simply stops and nothing is
        // uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PERMISSION_CAMERA:
                    // The crop activity gets the same kind of URI that takePhoto gave the camera
                    // for this file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropPhoto(FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile));
                    } else {
                        cropPhoto(Uri.fromFile(captureFile));
                    }
                    break;
                case REQUEST_PERMISSION_WRITE:
                    cropPhoto(data.getData());
                    break;
                case CROP_REQUEST_CODE:
                    // Uploads only when saveImage rewrote the file; a crop that cannot be decoded
                    // or written ends the chain silently.
                    if (saveImage(cropFile) != null)
                        doEditAPI09(cropFile);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rewrites the crop output in place as a JPEG, as the sibling photo steps do. Returns the
     * file's path, or null when storage is not mounted, the file cannot be decoded or writing
     * fails.
     */
    private String saveImage(File file) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        // Decoding has to come before the stream is opened, because opening a FileOutputStream
        // truncates this same file.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // onActivityResult only checks this value against null.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both success and failure, so the stream is always closed.
            FileUtils.close(fos);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Code 1 asked for two permissions, so both are checked again before the camera
            // starts.
            if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                takePhoto();
            }
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            choosePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app settings dialog; otherwise nothing happens, and a
        // later tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * On success the uploaded proof is shown and the temp files go; on failure the server's
     * message is shown and they stay.
     */
    private void doEditAPI09(final File file) {
        // An image that is too small is refused with a warning before the file is read, so no
        // request is sent.
        if (!FileUtils.checkImageSize(file)) {
            DialogUtils.showWarningDialog(getContext(), getString(R.string.error_image_size_too_small), null).show();
            return;
        }
        // The whole file is read into memory and sent as a single byte array.
        byte[] bytesArray = FileUtils.readFileByteArray(getContext(), Uri.fromFile(file));
        Loading.Show(getContext());
        Interface.BasicCallback callback = new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    // The file is decoded for display before the delete below, which would
                    // otherwise leave nothing to show.
                    ivEdu.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    // Null when only the picker has been used and no capture was ever started.
                    if (captureFile != null) {
                        captureFile.delete();
                        AppUtils.scanFile(getContext(), captureFile, null);
                    }
                    file.delete();
                    AppUtils.scanFile(getContext(), file, null);
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doEditAPI09", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        };
        if (idCard) {
            // Side "1" when the first ID view was tapped and "2" for the other; edit call 8 takes
            // the side, while call 9 takes only the bytes.
            API.doEditAPI08(ivEdu.getId() == R.id.fragment_signup_step9_upload_image_id_1 ? "1" : "2", bytesArray, callback);
        } else {
            API.doEditAPI09(bytesArray, callback);
        }
    }
}
