/*
 * Runs the seventh sign-up step, where the user fills up to four photo slots. Tapping a slot
 * stores its id in selectImg, requests runtime permissions if needed, then offers the camera,
 * which writes a fixed temp file, or the document picker. Either image goes to the system crop
 * activity, which writes a 5:6 image to that slot's avatar file. The crop output is re-encoded as
 * JPEG, size-checked and uploaded with the member number and the slot's current photo number. On
 * success the returned number replaces the static value in SignUpActivity, the image is shown and
 * the temp files are deleted; selectImg tells every stage which slot it serves.
 */
package com.rendalix.app.fragment.signup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.SingUpAPI07Result;
import com.rendalix.app.listener.OnSaveDataListener;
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

//Signup step7
public class SignUpStep7Fragment extends SignUpStepBaseFragment implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "SignUpStep7Fragment";

    public static SignUpStep7Fragment newInstance(){
        return new SignUpStep7Fragment();
    }

    /**
     * Step index; it picks this step's layout from LAYOUT_LIST and is what nowPage starts as.
     */
    private final static int CURRENT_STEP = 7;

    private SPTSelectNavigation navigation;
    private SPTTextView mTextViewTarget;
    private OnSaveDataListener onSaveDataListener;

    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final int REQUEST_PERMISSION_WRITE = 2;

    //頭像
    private static final int PAGE1 = 7001;
    private static final int PAGE2 = 7002;
    private static final int PAGE3 = 7003;
    private static final int PAGE4 = 7004;

    /**
     * Sent to the host listener by Prev and Next so it knows which step to move away from.
     */
    private int nowPage = CURRENT_STEP;

    private AlertDialog profilePictureDialog;
    private static final int CROP_REQUEST_CODE = 3;

    //system camera
    private File captureFile;
    /**
     * Each is assigned only in cropPhoto, so the crop result branch of onActivityResult depends on
     * cropPhoto having run for the same selectImg.
     */
    private File cropFile1,cropFile2,cropFile3,cropFile4;
    private File rootFile;

    private SPTImageView ivAvatar1,ivAvatar2,ivAvatar3,ivAvatar4;

    private final static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private final static String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Shared slot selection: set on tap, then read again at crop time, crop result and when the
     * upload response arrives, not captured per request.
     */
    private int selectImg;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnSaveDataListener, or this cast throws
        // ClassCastException on attach.
        onSaveDataListener = (OnSaveDataListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LAYOUT_LIST comes from the base class and is indexed by step number, here 7.
        View fragmentViewUI = inflater.inflate(LAYOUT_LIST[CURRENT_STEP], container, false);
        setView(fragmentViewUI);
        return fragmentViewUI;
    }

    @Override
    protected void setView(View parent) {
        navigation = (SPTSelectNavigation)parent.findViewById(R.id.fragment_signup_step7_page_nav);
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                doStep8();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        // Camera capture, crop output and re-encoded JPEGs all live in this one folder on external
        // storage; the mkdirs result is not checked.
        rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TakePhotoPic");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

            //頭像
        ivAvatar1 = (SPTImageView)parent.findViewById(R.id.fragment_signup_step7_upload_image1);
        ivAvatar2 = (SPTImageView)parent.findViewById(R.id.fragment_signup_step7_upload_image2);
        ivAvatar3 = (SPTImageView)parent.findViewById(R.id.fragment_signup_step7_upload_image3);
        ivAvatar4 = (SPTImageView)parent.findViewById(R.id.fragment_signup_step7_upload_image4);

        ivAvatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Slots 1 to 3 need camera and storage permission, while slot 4 only checks
                // storage; the slot id is stored on both paths so it is already set when a
                // permission callback fires.
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    selectImg = PAGE1;
                    takeSelectDialog();
                } else {
                    selectImg = PAGE1;
                    // Request code 1 makes onPermissionsGranted open the camera directly, skipping
                    // the camera/album dialog.
                    EasyPermissions.requestPermissions(SignUpStep7Fragment.this, "need camera permission",
                            REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }

            }
            });

        ivAvatar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    selectImg = PAGE2;
                    takeSelectDialog();
                } else {
                    selectImg = PAGE2;
                    EasyPermissions.requestPermissions(SignUpStep7Fragment.this, "need camera permission",
                            REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA,PERMISSION_WRITE);
                }

            }
        });

        ivAvatar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    selectImg = PAGE3;
                    takeSelectDialog();
                } else {
                    selectImg = PAGE3;
                    EasyPermissions.requestPermissions(SignUpStep7Fragment.this, "need camera permission",
                            REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA,PERMISSION_WRITE);
                }

            }
        });

        ivAvatar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_WRITE)) {
                    selectImg = PAGE4;
                    takeSelectDialog();
                } else {
                    selectImg = PAGE4;
                    // Request code 2 makes onPermissionsGranted open the album directly, so slot 4
                    // reaches the camera only through the dialog once storage is granted.
                    EasyPermissions.requestPermissions(SignUpStep7Fragment.this, "need camera permission",
                            REQUEST_PERMISSION_WRITE, PERMISSION_WRITE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //選擇拍照或相簿
    private void takeSelectDialog() {
        // The dialog maps its Next button to the camera and Confirm to the album, hides Prev, and
        // stays open on outside taps, so only the two buttons or Back close it.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_join);
        SPTTextView textView = (SPTTextView) dialog.findViewById(R.id.dialog_join_title_txt);
        SPTTextView contentView = (SPTTextView) dialog.findViewById(R.id.dialog_join_content_txt);
        textView.setText(R.string.signup_select);
        contentView.setText(R.string.signup_select_mode);
        SPTSelectNavigation navigation = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_join_dialog_nav);
        navigation.setDisplayButtonConfirm(true);
        navigation.setDisplayButtonNext(true);
        navigation.setDisplayButtonPrev(false);
        navigation.setNextText(getString(R.string.signup_step7_open_camera));
        navigation.setConfirmText(getString(R.string.signup_step7_open_album));
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickNext() {
                takePhoto();
                dialog.dismiss();
            }
            @Override
            public void onClickConfirm() {
                choosePhoto();
                dialog.dismiss();
            }
            @Override
            public void onClickPrev() {
            }
        });
        dialog.show();
    }

    private void takePhoto() {
        // With storage not mounted the method returns silently and no camera opens.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Fixed name, so each capture overwrites the previous temp.jpg.
        captureFile = new File(rootFile, "temp.jpg");
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri photoURI = FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        }
        // request code 1: camera capture
        startActivityForResult(openCameraIntent, 1);
    }

    private void choosePhoto() {
        // The picker returns a content URI in the result intent, which case 2 of onActivityResult
        // passes straight to cropPhoto.
        Intent openAlbumIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        openAlbumIntent.setType("image/*");
        openAlbumIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        openAlbumIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // request code 2: album pick
        startActivityForResult(openAlbumIntent, 2);
    }

    //裁切
    private void cropPhoto(Uri adjustedUri) {
        Log.e("uri",""+adjustedUri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(adjustedUri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect ratio 5:6, e.g. a 500-wide crop box is 600 tall.
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 6);
        // With return-data false the cropped image is not placed in the result intent; it is
        // written to the EXTRA_OUTPUT file chosen below.
        intent.putExtra("return-data", false);
        // Chooses the per-slot output file, e.g. selectImg PAGE3 writes avatar3.jpg; any other
        // value adds no EXTRA_OUTPUT.
        switch (selectImg){
            case PAGE1:
                cropFile1 = new File(rootFile, "avatar1.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile1));
                break;
            case PAGE2:
                cropFile2 = new File(rootFile, "avatar2.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile2));
                break;
            case PAGE3:
                cropFile3 = new File(rootFile, "avatar3.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile3));
                break;
            case PAGE4:
                cropFile4 = new File(rootFile, "avatar4.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile4));
                break;
        }
        // The crop is asked for PNG, but saveImage later re-encodes the same file as JPEG before
        // upload.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored for every request code; super is still called
        // below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // camera capture
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The scan callback supplies the file to crop; on API 24+ it is wrapped in
                        // a FileProvider URI, as in takePhoto.
                        AppUtils.scanFile(getContext(), captureFile, new AppUtils.OnFileScannedListener() {
                            @Override
                            public void onFileScanned(File adjustedFile) {
                                Uri fileUri = FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", adjustedFile);
                                cropPhoto(fileUri);
                            }
                        });
                    } else {
                        AppUtils.scanFile(getContext(), captureFile, new AppUtils.OnFileScannedListener() {
                            @Override
                            public void onFileScanned(File adjustedFile) {
                                cropPhoto(Uri.fromFile(adjustedFile));
                            }
                        });
                    }
                    break;
                case 2: // album pick
                    // data carries the picked document's URI.
                    cropPhoto(data.getData());
                    break;
                case CROP_REQUEST_CODE:
                    switch (selectImg){
                        case PAGE1:
                            // Upload happens only when the crop output could be decoded and
                            // rewritten; otherwise the slot keeps its old image.
                            if (saveImage(cropFile1.getAbsolutePath(), cropFile1) != null)
                                doSingUpAPI07(cropFile1);
                            break;
                        case PAGE2:
                            if (saveImage(cropFile2.getAbsolutePath(), cropFile2) != null)
                                doSingUpAPI07(cropFile2);
                            break;
                        case PAGE3:
                            if (saveImage(cropFile3.getAbsolutePath(), cropFile3) != null)
                                doSingUpAPI07(cropFile3);
                            break;
                        case PAGE4:
                            if (saveImage(cropFile4.getAbsolutePath(), cropFile4) != null)
                                doSingUpAPI07(cropFile4);
                            break;
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the image at path and rewrites cropFile as JPEG at quality 100; every caller here
     * passes the same file as both. Returns the absolute path, or null when storage is not mounted
     * the file cannot be decoded or writing fails; then nothing is uploaded.
     */
    public String saveImage(String path, File cropFile) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("saveImage","null 1");
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.e("saveImage","null 3");
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(cropFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            Log.e("saveImage","cropFile.getAbsolutePath()"+cropFile.getAbsolutePath());
            return cropFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveImage","null 2");

            return null;
        } finally {
            // Runs on every path after the stream is opened, so it is closed after both the
            // successful return and the IOException return.
            FileUtils.close(out);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // The slot was set before asking, so the camera or album opens for it.
            case REQUEST_PERMISSION_CAMERA:
                // The granted callback can arrive with only some of the asked permissions, so both
                // are checked again before opening the camera.
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    takePhoto();
                }
                break;
            case REQUEST_PERMISSION_WRITE:
                choosePhoto();
                break;

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only for "don't ask again" denials; on an ordinary denial
        // nothing happens and the user can tap the slot again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    private void doSingUpAPI07(final File pictureFile) {
        Log.e("file",""+pictureFile);
        // Stays empty if selectImg matches no slot; otherwise it is the slot's current photo
        // number, which the server receives with the new image.
        String mPicNum = "";

        switch (selectImg){

            case PAGE1:
                mPicNum = SignUpActivity.pic1;
                break;

            case PAGE2:
                mPicNum = SignUpActivity.pic2;
                break;

            case PAGE3:
                mPicNum = SignUpActivity.pic3;
                break;

            case PAGE4:
                mPicNum = SignUpActivity.pic4;
                break;

        }

        // A file failing the size check shows a warning and stops before any bytes are read or
        // uploaded.
        if (!FileUtils.checkImageSize(pictureFile)) {
            Dialog dialog = DialogUtils.showWarningDialog(getContext(), getString(R.string.error_image_size_too_small), null);
            dialog.show();
            return;
        }

        byte[] bytesArray = FileUtils.readFileByteArray(getContext(), Uri.fromFile(pictureFile));
        Log.e("bytesArray",""+bytesArray);
        // The loading indicator is closed at the start of the callback, on both the success and
        // the error branch.
        Loading.Show(getContext());
        API.doSingUpAPI07(SignUpActivity.memberNum, mPicNum, bytesArray, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // A result of 1 means success, and only then is the result cast to
                // SingUpAPI07Result to read the photo number.
                if (result.getResult() == 1) {

                    SingUpAPI07Result apiResult = (SingUpAPI07Result) result;

                    switch (selectImg){
                        case PAGE1:
                            // Keeping the returned number in the static field means a later upload
                            // to this slot sends it as mPicNum.
                            SignUpActivity.pic1 = apiResult.getPhoto_num();
                            saveImage(cropFile1.getAbsolutePath(), cropFile1);
                            // The bitmap is decoded into memory before the files are deleted
                            // below, so the shown image survives the deletion.
                            ivAvatar1.setImageBitmap(BitmapFactory.decodeFile(cropFile1.getAbsolutePath()));
                            break;

                        case PAGE2:
                            SignUpActivity.pic2 = apiResult.getPhoto_num();
                            saveImage(cropFile2.getAbsolutePath(), cropFile2);
                            ivAvatar2.setImageBitmap(BitmapFactory.decodeFile(cropFile2.getAbsolutePath()));
                            break;

                        case PAGE3:
                            SignUpActivity.pic3 = apiResult.getPhoto_num();
                            saveImage(cropFile3.getAbsolutePath(), cropFile3);
                            ivAvatar3.setImageBitmap(BitmapFactory.decodeFile(cropFile3.getAbsolutePath()));
                            break;

                        case PAGE4:
                            SignUpActivity.pic4 = apiResult.getPhoto_num();
                            saveImage(cropFile4.getAbsolutePath(), cropFile4);
                            ivAvatar4.setImageBitmap(BitmapFactory.decodeFile(cropFile4.getAbsolutePath()));
                            break;
                    }
                    // captureFile is not cleared after deletion, so a later album upload also
                    // deletes and rescans the old temp.jpg path; the rescan updates the media
                    // index for the removed file.
                    if (captureFile != null) {
                        captureFile.delete();
                        AppUtils.scanFile(getContext(), captureFile, null);
                    }
                    if (pictureFile != null) {
                        pictureFile.delete();
                        AppUtils.scanFile(getContext(), pictureFile, null);
                    }
                } else {
                    // The response can arrive after the fragment is detached, so the toast is
                    // skipped when there is no context.
                    if (getContext() != null)
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doSingUpAPI07", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

    private void doStep8() {
        // Moves on without checking whether any slot was uploaded.
        onSaveDataListener.goToNext(nowPage);
    }

}
