/*
 * Runs sign-up step 9, where the user fills two image slots. For each slot the user can take a
 * camera photo or pick a document image, crop it to a square, re-encode it as JPEG and upload it.
 * A tap on a slot records the slot in selectImg, then either offers camera or album in a dialog or
 * first asks for camera and storage permissions. The capture or picked URI goes to cropPhoto. The
 * crop result is re-saved by saveImage and uploaded by doSingUpAPI08, which on success shows the
 * image and deletes the temporary files. selectImg and the file fields are shared across these
 * asynchronous activity results, so the slot must be chosen before any of them starts. The
 * navigation buttons pass page 9 to the host activity's OnSaveDataListener.
 */
package com.rendalix.app.fragment.signup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.SingUpAPI07Result;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.AppUtils;
import com.rendalix.app.utils.FileUtils;
import com.rendalix.app.utils.UserUtils;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SignUpStep9Fragment extends SignUpStepBaseFragment implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "SignUpStep9Fragment";
    /**
     * Step number passed to every host navigation callback; it matches the LAYOUT_LIST index used
     * in onCreateView.
     */
    private int nowPage = 9;

    /**
     * Values held in selectImg to pick a slot; the same number goes to the upload API as the
     * string "1" or "2".
     */
    private static final int PAGE1 = 1;
    private static final int PAGE2 = 2;

    // request_code
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    /**
     * Code 1 serves both the permission request and the camera capture result, and code 2 the
     * album picker result; onActivityResult and onPermissionsGranted tell them apart only by these
     * numbers.
     */
    private static final int REQUEST_PERMISSION_WRITE = 2;
    private static final int CROP_REQUEST_CODE = 3;

    private final static String PERMISSION_CAMERA = Manifest.permission.CAMERA;//相機權限
    private final static String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;//寫入權限

    private OnSaveDataListener onSaveDataListener;
    private SPTSelectNavigation navigation;

    private SPTImageView ivAvatar1;
    private SPTTextView mTextViewTarget;

    private File rootFile;
    /**
     * Always rootFile/temp.jpg, so each new capture overwrites the previous one.
     */
    private File captureFile; //拍照暫存檔
    private File cropFile1;//裁切後的檔案1
    private File cropFile2;//裁切後的檔案2

    /**
     * Stays 0 until a slot is tapped; 0 matches no case in cropPhoto, onActivityResult or the
     * upload callback, so nothing is written or shown then.
     */
    private int selectImg;
    private SPTImageView ivAvatar2;

    public static SignUpStep9Fragment newInstance() {
        SignUpStep9Fragment fragment = new SignUpStep9Fragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnSaveDataListener, or this cast throws
        // ClassCastException on attach.
        onSaveDataListener = (OnSaveDataListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LAYOUT_LIST[0] is a placeholder, so index 9 is the step-9 layout.
        View view = inflater.inflate(LAYOUT_LIST[9], container, false);
        setView(view);

        return view;
    }

    @Override
    protected void setView(View view) {
        navigation = ((SPTSelectNavigation) view.findViewById(R.id.fragment_signup_step9_page_nav));

        // When the upload-money page is shown, more steps follow, so Prev and Next are shown.
        // Otherwise this is the last step, so Confirm replaces Next and Prev keeps its default
        // visibility.
        if (UserUtils.isDisplayUploadMoney(getContext())) {
            navigation.setDisplayButtonPrev(true);
            navigation.setDisplayButtonNext(true);
            navigation.setDisplayButtonConfirm(false);
        } else {
            navigation.setDisplayButtonNext(false);
            navigation.setDisplayButtonConfirm(true);
        }
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                onSaveDataListener.goToNext(nowPage);
            }

            @Override
            public void onClickConfirm() {
                onSaveDataListener.goToDoConfirm(nowPage);
            }
        });
        // Folder on external storage that holds temp.jpg, avatar1.jpg and avatar2.jpg; it is
        // created when first missing.
        rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TakePhotoPic");
        if (!rootFile.exists())
            rootFile.mkdirs();

        ivAvatar1 = (SPTImageView) view.findViewById(R.id.fragment_signup_step9_upload_image_id_1);
        ivAvatar2 = (SPTImageView) view.findViewById(R.id.fragment_signup_step9_upload_image_id_2);
        ivAvatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    // The later crop and upload read selectImg to pick the target file and image
                    // view.
                    selectImg = PAGE1;
                    takeSelectDialog();
                } else {
                    // The slot is recorded before the permission request, so the takePhoto started
                    // from onPermissionsGranted still crops into the right file.
                    selectImg = PAGE1;
                    EasyPermissions.requestPermissions(SignUpStep9Fragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }

            }
        });

        ivAvatar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    selectImg = PAGE2;
                    takeSelectDialog();
                } else {
                    selectImg = PAGE2;
                    EasyPermissions.requestPermissions(SignUpStep9Fragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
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

    private void takeSelectDialog() {
        // The dialog has no title, a transparent background, and cannot be dismissed by touching
        // outside. Its Next button opens the camera and its Confirm button opens the album; Prev
        // is hidden.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_join);

        SPTTextView dataNameTxt1 = (SPTTextView) dialog.findViewById(R.id.dialog_join_title_txt);
        SPTTextView dataNameTxt2 = (SPTTextView) dialog.findViewById(R.id.dialog_join_content_txt);
        dataNameTxt1.setText(R.string.signup_select);
        dataNameTxt2.setText(R.string.signup_select_mode);

        SPTSelectNavigation navigation = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_join_dialog_nav);
        navigation.setDisplayButtonConfirm(true);
        navigation.setDisplayButtonNext(true);
        navigation.setDisplayButtonPrev(false);
        navigation.setNextText(getString(R.string.signup_step7_open_camera));
        navigation.setConfirmText(getString(R.string.signup_step7_open_album));

        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

            }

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
        });
        dialog.show();
    }


    private void takePhoto() {
        // Without mounted external storage the tap does nothing, since the capture file could not
        // be written.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return;

        captureFile = new File(rootFile, "temp.jpg");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile));
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        }

        // The photo is written to captureFile, and the result comes back to onActivityResult under
        // code 1.
        startActivityForResult(captureIntent, REQUEST_PERMISSION_CAMERA);
    }


    private void choosePhoto() {
        // The document picker returns a content URI in the result's data, read under code 2 in
        // onActivityResult.
        Intent choosePhotoIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        choosePhotoIntent.setType("image/*");
        choosePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        choosePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(choosePhotoIntent, REQUEST_PERMISSION_WRITE);
    }

    private void cropPhoto(Uri photoUri) {
        Log.e("uri", photoUri + "");

        // The crop intent asks for a 1:1 aspect, so the result is square. With return-data false,
        // the cropper writes to the EXTRA_OUTPUT file instead of returning the bitmap in the
        // result intent.
        Intent intentC = new Intent("com.android.camera.action.CROP");
        intentC.setDataAndType(photoUri, "image/*");
        intentC.putExtra("crop", "true");
        intentC.putExtra("aspectX", 1);
        intentC.putExtra("aspectY", 1);
        intentC.putExtra("return-data", false);

        // The output file is chosen by slot: avatar1.jpg for slot 1 and avatar2.jpg for slot 2.
        // The cropFile field set here is read again when the crop returns and in the upload
        // callback.
        switch (selectImg) {
            case PAGE1:
                cropFile1 = new File(rootFile, "avatar1.jpg");
                intentC.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile1));
                break;

            case PAGE2:
                cropFile2 = new File(rootFile, "avatar2.jpg");
                intentC.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile2));
                break;
        }

        // PNG output is requested even though the file is named .jpg; saveImage later decodes it
        // and rewrites it as JPEG.
        intentC.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intentC.putExtra("noFaceDetection", true); // no face detection 目的是不讓APP自動框出人臉
        intentC.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intentC.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intentC, CROP_REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, such as a cancelled camera or picker, are only passed to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 相機
                case REQUEST_PERMISSION_CAMERA:
                    // Rebuilds the same URI that takePhoto gave the camera, so the cropper reads
                    // the photo just taken.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        cropPhoto(
                                FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile)
                        );
                    else
                        cropPhoto(Uri.fromFile(captureFile));
                    break;
                // 相簿
                case REQUEST_PERMISSION_WRITE:
                    cropPhoto(data.getData());
                    break;
                case CROP_REQUEST_CODE:

                    // If saveImage returns null, for example when the crop file cannot be decoded,
                    // the slot is neither uploaded nor changed.
                    switch (selectImg) {
                        case PAGE1:
                            //將Crop後的照片儲存
                            if (saveImage(cropFile1.getAbsolutePath(), cropFile1) != null)
                                //上傳檔案 (上傳成功再顯示圖片)
                                doSingUpAPI08(cropFile1);

                            break;

                        case PAGE2:
                            //將Crop後的照片儲存
                            if (saveImage(cropFile2.getAbsolutePath(), cropFile2) != null)
                                //上傳檔案 (上傳成功再顯示圖片)
                                doSingUpAPI08(cropFile2);

                            break;
                    }

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the bitmap at path and writes it to cropFile as JPEG at quality 100. It returns the
     * absolute path, or null if storage is not mounted, the file cannot be decoded or the write
     * throws. Callers pass the same file as both arguments, so a PNG from the cropper is
     * re-encoded in place as JPEG.
     */
    public String saveImage(String path, File cropFile) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("saveImage", "null 1");
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.e("saveImage", "null 3");
            return null;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cropFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Log.e("saveImage", "cropFile.getAbsolutePath()" + cropFile.getAbsolutePath());
            return cropFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs when the write throws, so the stream is released on the failure path too.
            FileUtils.close(fos);
        }

        Log.e("saveImage", "null 2");
        return null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 將結果交給 EasyPermissions 分析並回呼
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //== 實現 EasyPermissions.PermissionCallbacks 接口== 权限申请成功时回调的方法
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // perms may hold only part of what was asked, so both permissions are checked again before
        // the camera opens.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // After a grant of both permissions the camera opens straight away, without the
            // camera/album dialog.
            if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                takePhoto();
            }
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            choosePhoto();
        }
    }

    //== 实现 EasyPermissions.PermissionCallbacks 接口== 权限申请失败时回调的方法
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If the user chose never to be asked again, the settings screen dialog is offered.
        // Otherwise nothing happens, and tapping the slot asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) { // 在需要弹出对话框之前调用该方法，判断是否拒绝并且不再询问
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    private void doSingUpAPI08(final File crop) {
        Log.e("file", crop + "");
        // The whole cropped file is read into memory and sent as the upload body.
        byte[] bytesArray = FileUtils.readFileByteArray(getContext(), Uri.fromFile(crop));
        Log.e("bytesArray", bytesArray + "");

        Loading.Show(getContext());
        // memberNum is read from SignUpActivity's static field; selectImg tells the server which
        // of the two images this is.
        API.doSingUpAPI08(SignUpActivity.memberNum, "" + selectImg, bytesArray, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // The loading indicator is closed before the result is checked, so it closes on
                // success and failure alike.
                Loading.Close();
                if (result.getResult() == 1) {
                    SingUpAPI07Result apiResult = (SingUpAPI07Result) result;
                    // Slot choice reads selectImg when the callback runs, and the view shows a
                    // bitmap decoded before the files are deleted.
                    switch (selectImg) {
                        case PAGE1:
                            saveImage(cropFile1.getAbsolutePath(), cropFile1);
                            ivAvatar1.setImageBitmap(BitmapFactory.decodeFile(cropFile1.getAbsolutePath()));
                            break;
                        case PAGE2:
                            saveImage(cropFile2.getAbsolutePath(), cropFile2);
                            ivAvatar2.setImageBitmap(BitmapFactory.decodeFile(cropFile2.getAbsolutePath()));
                            break;
                    }
                    // The temporary capture and the uploaded crop file are deleted, and scanFile
                    // updates the media index for each deleted path.
                    if (captureFile != null) {
                        captureFile.delete();
                        AppUtils.scanFile(getContext(), captureFile, null);
                    }
                    if (crop != null) {
                        crop.delete();
                        AppUtils.scanFile(getContext(), crop, null);
                    }

                } else {
                    // The fragment may be detached when the callback arrives, so the toast is
                    // shown only while a context exists.
                    if (getContext() != null)
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doSingUpAPI08", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }
}
