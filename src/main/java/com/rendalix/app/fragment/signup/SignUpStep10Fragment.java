/*
 * Runs the tenth sign-up step, where the user fills up to three photo slots and confirms. A tap on
 * any slot records its number in selectImg, checks the camera and storage permissions, and opens a
 * dialog that offers either the camera or a document picker. Either source then goes to a square
 * crop activity whose output is re-encoded as JPEG and uploaded with the member number; after a
 * successful upload the slot keeps the returned photo number and shows the picture. selectImg
 * links the tap, the activity results and the upload callback, so each step reads the slot chosen
 * by the most recent tap.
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
import android.widget.RelativeLayout;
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
import com.rendalix.app.view.SPTEnterDataView;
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
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult can hand
 * grants and denials back to onPermissionsGranted and onPermissionsDenied.
 */
public class SignUpStep10Fragment extends SignUpStepBaseFragment implements EasyPermissions.PermissionCallbacks{

    private static final String TAG = SignUpStep10Fragment.class.getSimpleName();

    /**
     * Both permissions are always checked and requested together; if either one is missing, the
     * request is made again.
     */
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    private static final String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // 动态权限请求码:获取相机
    private static final int REQUEST_PERMISSION_CAMERA = 1;

    // 动态权限请求码:获取储存空间
    private static final int REQUEST_PERMISSION_WRITE = 2;

    /**
     * The host activity, assigned in onAttach; used to move to the previous step or to confirm.
     */
    private OnSaveDataListener onSaveDataListener;

    //当前页
    private int nowPage = CURRENT_STEP;

    // 目前是第 X 步，在 LAYOUT_LIST 的索引
    private static final int CURRENT_STEP = 10;

    /**
     * Bottom navigation bar; setView sets it to show only the confirm button.
     */
    private SPTSelectNavigation navigation;

    private SPTImageView ivAvatar1;
    private SPTImageView ivAvatar2;
    private SPTImageView ivAvatar3;
    private static final int PAGE1 = 1;
    private static final int PAGE2 = 2;
    private static final int PAGE3 = 3;
    /**
     * Slot being edited: PAGE1, PAGE2 or PAGE3, and 0 before the first tap. Each tap sets it
     * before the dialog or the permission request. cropPhoto, onActivityResult and the upload
     * callback all read it later, so a tap on another slot before those steps finish sends the
     * result to that slot.
     */
    private int selectImg;
    //头像上传1
    private RelativeLayout mImageLayout1;
    //头像上传2
    private RelativeLayout mImageLayout2;
    //头像上传3
    private RelativeLayout mImageLayout3;
    /**
     * Money entry field; its hint comes from the value UserUtils stores.
     */
    private SPTEnterDataView mMoney;

    /**
     * Value 3, distinct from the codes 1 and 2 that are reused as activity request codes for the
     * camera and the picker, so onActivityResult can tell the crop result apart.
     */
    private static final int CROP_REQUEST_CODE = 0x03;
    /**
     * TakePhotoPic folder under external storage, created in setView; the capture file and all
     * three crop files are placed in it.
     */
    private File rootFile;
    /**
     * Camera output, always temp.jpg, so each capture overwrites the previous one.
     */
    private File captureFile;
    /**
     * Crop outputs avatar1.jpg to avatar3.jpg, one per slot, created in cropPhoto. They stay null
     * until that slot has been cropped.
     */
    private File cropFile1;
    private File cropFile2;
    private File cropFile3;

    /**
     * Photo numbers returned by the server for each slot. They start empty, and doSingUpAPI10
     * sends the slot's current value with every upload, so a later upload to a filled slot sends
     * the earlier number.
     */
    private String photoNum1 = "";
    private String photoNum2 = "";
    private String photoNum3 = "";

    public static SignUpStep10Fragment newInstance() {
        return new SignUpStep10Fragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // OnSaveDataListener.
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
        // CURRENT_STEP is 10, so this inflates the layout at index 10 of LAYOUT_LIST.
        View viewFragment = inflater.inflate(LAYOUT_LIST[CURRENT_STEP], container, false);

        setView(viewFragment);

        return viewFragment;
    }

    @Override
    protected void setView(View view) {
        navigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_signup_step10_page_nav);
        // Only the confirm button is shown, so the prev and next handlers below are not reached
        // from this bar.
        navigation.setDisplayButtonPrev(false);
        navigation.setDisplayButtonNext(false);
        navigation.setDisplayButtonConfirm(true);
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickNext() {
            }

            @Override
            public void onClickConfirm() {
                doConfirm();
            }

            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }
        });

        // 相片暫存資料夾
        rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TakePhotoPic");
        // The boolean result of mkdirs is not checked; if creation fails, later writes into the
        // folder fail and saveImage returns null.
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        //頭像上傳1
        mImageLayout1 = (RelativeLayout) view.findViewById(R.id.fragment_signup_step10_upload_image_1);
        //頭像上傳2
        mImageLayout2 = (RelativeLayout) view.findViewById(R.id.fragment_signup_step10_upload_image_2);
        //頭像上傳3
        mImageLayout3 = (RelativeLayout) view.findViewById(R.id.fragment_signup_step10_upload_image_3);
        /**
         * 相片選擇
         * */
        mImageLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasPermissions is true only when both permissions are held; otherwise both are
                // requested under REQUEST_PERMISSION_CAMERA, and the slot is recorded first so the
                // grant callback knows which slot to fill.
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    // 已经打开权限直接使用对应方法
                    selectImg = PAGE1;
                    takeSelectDialog();
                } else {
                    // 没有打开相关权限
                    selectImg = PAGE1;
                    EasyPermissions.requestPermissions(SignUpStep10Fragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }
            }
        });
        mImageLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    // 已经打开权限直接使用对应方法
                    selectImg = PAGE2;
                    takeSelectDialog();
                } else {
                    // 没有打开相关权限
                    selectImg = PAGE2;
                    EasyPermissions.requestPermissions(SignUpStep10Fragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }
            }
        });
        mImageLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    // 已经打开权限直接使用对应方法
                    selectImg = PAGE3;
                    takeSelectDialog();
                } else {
                    // 没有打开相关权限
                    selectImg = PAGE3;
                    EasyPermissions.requestPermissions(SignUpStep10Fragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }
            }
        });
        //相片imageView1
        ivAvatar1 = (SPTImageView) view.findViewById(R.id.fragment_signup_step10_upload_image_id_1);
        //相片imageView2
        ivAvatar2 = (SPTImageView) view.findViewById(R.id.fragment_signup_step10_upload_image_id_2);
        //相片imageView3
        ivAvatar3 = (SPTImageView) view.findViewById(R.id.fragment_signup_step10_upload_image_id_3);

        // The avatar images repeat the layout listeners, so tapping the frame or the picture
        // starts the same flow for that slot.
        ivAvatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    // 已经打开权限直接使用对应方法
                    selectImg = PAGE1;
                    takeSelectDialog();
                } else {
                    // 没有打开相关权限
                    selectImg = PAGE1;
                    EasyPermissions.requestPermissions(SignUpStep10Fragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }
            }
        });
        ivAvatar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    // 已经打开权限直接使用对应方法
                    selectImg = PAGE2;
                    takeSelectDialog();
                } else {
                    // 没有打开相关权限
                    selectImg = PAGE2;
                    EasyPermissions.requestPermissions(SignUpStep10Fragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }
            }
        });
        ivAvatar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    // 已经打开权限直接使用对应方法
                    selectImg = PAGE3;
                    takeSelectDialog();
                } else {
                    // 没有打开相关权限
                    selectImg = PAGE3;
                    EasyPermissions.requestPermissions(SignUpStep10Fragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }
            }
        });
        //money
        mMoney = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step10_money);
        // Shows the stored money value as the field's hint.
        mMoney.setHint1(UserUtils.getMoney(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //选择相片方式dialog
    private void takeSelectDialog() {
        // The picker dialog uses the shared join dialog layout; its bar's next button opens the
        // camera and its confirm button opens the album.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // An outside touch does not close it; the user must pick camera or album.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_join);

        final SPTTextView title = (SPTTextView) dialog.findViewById(R.id.dialog_join_title_txt);
        final SPTTextView text = (SPTTextView) dialog.findViewById(R.id.dialog_join_content_txt);
        title.setText(R.string.signup_select);
        text.setText(R.string.signup_select_mode);

        final SPTSelectNavigation btns = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_join_dialog_nav);
        btns.setDisplayButtonConfirm(true);
        btns.setDisplayButtonNext(true);
        btns.setDisplayButtonPrev(false);
        btns.setNextText(getString(R.string.signup_step7_open_camera));
        btns.setConfirmText(getString(R.string.signup_step7_open_album));

        btns.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickNext() {
                // The dialog closes after the activity is launched; the result comes back through
                // onActivityResult.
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

    // 拍照
    private void takePhoto() {
        // 判断内存卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        captureFile = new File(rootFile, "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 on, the camera gets a FileProvider content Uri plus write permission so it
        // can write into temp.jpg; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        }
        // The permission request code 1 is reused as the camera's activity request code;
        // onActivityResult matches on it.
        startActivityForResult(intent, REQUEST_PERMISSION_CAMERA);
    }

    // 相册选择
    private void choosePhoto() {
        // ACTION_OPEN_DOCUMENT returns the chosen image as a content Uri in data.getData(), which
        // onActivityResult passes to cropPhoto.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png"
        // 选择图片
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Request code 2 tells onActivityResult that the result came from the album.
        startActivityForResult(intent, REQUEST_PERMISSION_WRITE);
    }

    /**
     * Starts a crop activity for the given image, asks for a 1:1 aspect ratio, and directs the
     * output to the crop file of the current slot.
     */
    private void cropPhoto(Uri mUri) {
        Log.e("uri",""+mUri);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false, the cropped image is written to the EXTRA_OUTPUT file rather
        // than returned as a bitmap in the result intent.
        intent.putExtra("return-data", false);

        // If selectImg is not 1, 2 or 3, no output Uri is set, and the CROP_REQUEST_CODE branch
        // later finds no slot to handle.
        switch (selectImg) {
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
        }

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On any result other than RESULT_OK, such as a cancel, nothing is processed and only
        // super is called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PERMISSION_CAMERA:
                    // Rebuilds the same form of Uri that takePhoto gave the camera, so on API 24
                    // and above the crop activity gets a content Uri for temp.jpg.
                    if (Build.VERSION.SDK_INT >= 24) {
                        cropPhoto(FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile));
                    } else {
                        cropPhoto(Uri.fromFile(captureFile));
                    }
                    break;

                case REQUEST_PERMISSION_WRITE:
                    cropPhoto(data.getData());
                    break;

                case CROP_REQUEST_CODE:
                    // The slot's crop file is re-encoded first, and the upload starts only when
                    // saveImage returns a path; a null return leaves the slot unchanged.
                    switch (selectImg) {
                        case PAGE1:
                            if (saveImage(cropFile1.getAbsolutePath(), cropFile1) != null)
                                doSingUpAPI10(cropFile1);
                            break;
                        case PAGE2:
                            if (saveImage(cropFile2.getAbsolutePath(), cropFile2) != null)
                                doSingUpAPI10(cropFile2);
                            break;
                        case PAGE3:
                            if (saveImage(cropFile3.getAbsolutePath(), cropFile3) != null)
                                doSingUpAPI10(cropFile3);
                            break;
                    }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the crop output and writes it back into the same file as JPEG at quality 100,
     * because the crop step was asked for PNG output while the file is named .jpg. Returns the
     * file path, or null when storage is not mounted, the file cannot be decoded or writing fails;
     * then nothing is uploaded.
     */
    public String saveImage(String path, File cropFile) {
        // 判断内存卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("saveImage","null 1");
            return null;
        }
        // decodeFile returns null when the file is missing or cannot be decoded, which gives the
        // first null return below.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.e("saveImage","null 3");
            return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(cropFile);
            // Quality 100 keeps the most detail; for JPEG, compress overwrites the PNG bytes with
            // a JPEG stream in the same file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();

            Log.e("saveImage","cropFile.getAbsolutePath()"+cropFile.getAbsolutePath());
            // The path is returned from inside try; the finally block still closes the stream
            // before the method returns.
            return cropFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fileOutputStream);
        }
        Log.e("saveImage","null 2");
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the platform result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Every request in this class uses REQUEST_PERMISSION_CAMERA, so once both permissions
        // are held a grant here goes straight to the camera rather than back to the picker dialog.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // The grant callback can arrive with only part of the request granted; the camera
            // opens only once both permissions are held.
            if (!EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                return;
            }
            takePhoto();
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            choosePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only when the user chose not to be asked again does this open the app settings dialog;
        // after a plain denial nothing happens, and the user can tap a slot again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 當有權限勾選了不再詢問
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Uploads the given file for the current slot. On success it stores the returned photo number,
     * shows the image, and deletes the temporary capture and the crop file.
     */
    private void doSingUpAPI10(File file) {

        Log.e("file",""+file);

        String userId = "";
        // The slot's stored photo number, which is empty until an earlier upload to that slot
        // succeeded.
        switch (selectImg){
            case PAGE1:
                userId = photoNum1;
                break;
            case PAGE2:
                userId = photoNum2;
                break;
            case PAGE3:
                userId = photoNum3;
                break;
        }

        // Reads the whole cropped file into memory, and the bytes are sent as the request body.
        byte[] bytesArray = FileUtils.readFileByteArray(getContext(),Uri.fromFile(file));
        Log.e("bytesArray",""+bytesArray);

        // The loading indicator stays up until the callback closes it, whatever the result.
        Loading.Show(getContext());
        // The member number is read from a static field on SignUpActivity, which must be set
        // before this step uploads.
        API.doSingUpAPI10(SignUpActivity.memberNum, "" + userId, bytesArray, new Interface.BasicCallback() {

            @Override
            public void callback(BasicResult basicResult) {
                Loading.Close();
                // Result 1 counts as success, and the cast assumes the API returns a
                // SingUpAPI07Result in that case.
                if (basicResult.getResult() == 1) {
                    SingUpAPI07Result singUpAPI07Result = (SingUpAPI07Result) basicResult;

                    //save
                    switch (selectImg){
                        case PAGE1:
                            // Keeps the returned number so the next upload for this slot sends it.
                            photoNum1 = singUpAPI07Result.getPhoto_num();

                            // Re-encodes the crop file again, then decodes it into the slot's
                            // image view.
                            saveImage(cropFile1.getAbsolutePath(),cropFile1);
                            ivAvatar1.setImageBitmap(BitmapFactory.decodeFile(cropFile1.getAbsolutePath()));
                            break;
                        case PAGE2:
                            photoNum2 = singUpAPI07Result.getPhoto_num();

                            saveImage(cropFile2.getAbsolutePath(),cropFile2);
                            ivAvatar2.setImageBitmap(BitmapFactory.decodeFile(cropFile2.getAbsolutePath()));
                            break;
                        case PAGE3:
                            photoNum3 = singUpAPI07Result.getPhoto_num();

                            saveImage(cropFile3.getAbsolutePath(),cropFile3);
                            ivAvatar3.setImageBitmap(BitmapFactory.decodeFile(cropFile3.getAbsolutePath()));
                            break;
                    }

                    // 刪除暫存相片
                    if (captureFile != null) {
                        // The bitmap is already in the image view, so deleting the files does not
                        // clear the picture.
                        captureFile.delete();
                        // 做完裁切 多增加呼叫通知系統資料庫的增變更 才不會導致圖庫沒有出現剛剛接的照片
                        AppUtils.scanFile(getContext(), captureFile, null);
                    }
                    // file is the crop file of the current slot, so it is deleted after each
                    // successful upload and recreated by the next crop.
                    if(file != null){
                        file.delete();
                        AppUtils.scanFile(getContext(), file, null);
                    }
                } else {
                    // The callback can arrive after the fragment has detached, and then getContext
                    // returns null, so the toast is skipped and only the log line is written.
                    if (getContext() != null)
                        Toast.makeText(getContext(), basicResult.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doSingUpAPI10", "Error = " + basicResult.getError() + ",Error Msg = " + basicResult.getMsg());
                }
            }
        });
    }


    /**
     * Passes nowPage, which is 10, to the host, which decides where to go next.
     */
    private void doConfirm() {
        // 進入下一個頁面
        onSaveDataListener.goToDoConfirm(nowPage);
    }
}
