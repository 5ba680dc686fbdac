/*
 * Runs the eighth sign-up step, where the user picks an avatar with the camera or the document
 * picker, crops it to a square and uploads it. A tap on the avatar view opens a two-button dialog.
 * Each button starts an activity for result, and onActivityResult chains a capture or a pick into
 * the crop intent, then re-encodes the crop and uploads it. The fields captureFile and cropFile
 * carry file locations between these separate callbacks, so each is set before the activity that
 * fills it starts. Prev and Next return control to the hosting activity through
 * OnSaveDataListener, passing this step's number.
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
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SignUpStep8Fragment extends SignUpStepBaseFragment implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = SignUpStep8Fragment.class.getSimpleName();
    /**
     * Serves as the index into the base class's LAYOUT_LIST and as the page number reported to
     * goToPrev and goToNext.
     */
    private static final int CURRENT_STEP = 8;
    /**
     * Codes 1 and 2 are both startActivityForResult request codes (camera capture and document
     * pick) and EasyPermissions request codes, and 3 marks the crop result; onActivityResult
     * switches on all three, so they must stay distinct.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final int REQUEST_PERMISSION_WRITE = 2;
    private static final int CROP_REQUEST_CODE = 3;

    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private static final String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;


    private SPTSelectNavigation navigation;
    private OnSaveDataListener onSaveDataListener;
    /**
     * Nothing in this class changes it, so navigation always reports step 8.
     */
    private int nowPage = CURRENT_STEP;


    private SPTImageView ivAvatar;
    /**
     * Folder on external storage that holds both the camera output and the cropped image.
     */
    private File rootFile;
    private SPTTextView mTextViewTarget;
    /**
     * Reassigned to temp.jpg in rootFile on each capture and read again when the capture result
     * arrives, so each new photo overwrites the previous one.
     */
    private File captureFile;
    /**
     * Written by the crop activity, re-encoded by saveImage, uploaded, then deleted after a
     * successful upload.
     */
    private File cropFile;

    public static SignUpStep8Fragment newInstance() {
        SignUpStep8Fragment fragment = new SignUpStep8Fragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnSaveDataListener, or this cast throws
        // ClassCastException while attaching.
        onSaveDataListener = (OnSaveDataListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is chosen by step index, so the resource at index 8 must contain the
        // navigation and image views that setView looks up.
        View view = inflater.inflate(SignUpStepBaseFragment.LAYOUT_LIST[CURRENT_STEP], container, false);

        setView(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        navigation = view.findViewById(R.id.fragment_signup_step8_page_nav);

        // Confirm does nothing on this page, so only Prev and Next move between steps.
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickConfirm() {

            }

            @Override
            public void onClickNext() {
                doStep9();
            }
        });

        ivAvatar = view.findViewById(R.id.fragment_signup_step8_upload_image_edu);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeSelectDialog();
            }
        });


        // Builds the shared folder under the external storage root, creating it and any missing
        // parents when it does not exist yet.
        final String fileRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        rootFile = new File(fileRoot + "/TakePhotoPic");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }


    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // 照相／選取相片dialog
    private void takeSelectDialog() {
        // The transparent window background lets only the layout's own shapes show, and outside
        // taps do not dismiss the dialog, so the user must press one of its buttons.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_join);

        final SPTTextView mDetailTitleTxtTV = dialog.findViewById(R.id.dialog_join_title_txt);
        final SPTTextView mDetailBodyTxtTV = dialog.findViewById(R.id.dialog_join_content_txt);


        mDetailTitleTxtTV.setText(R.string.signup_select);
        mDetailBodyTxtTV.setText(R.string.signup_select_mode);

        final SPTSelectNavigation sptSelectNavigation = dialog.findViewById(R.id.list_item_join_dialog_nav);
        sptSelectNavigation.setDisplayButtonConfirm(true);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setDisplayButtonPrev(false);


        // The Next slot opens the camera and the Confirm slot opens the album, matching the
        // handlers below.
        sptSelectNavigation.setNextText(getString(R.string.signup_step7_open_camera));
        sptSelectNavigation.setConfirmText(getString(R.string.signup_step7_open_album));

        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

            }

            @Override
            public void onClickConfirm() {
                // 選取相片
                choosePhoto();
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // 照相
                takePhoto();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void takePhoto() {
        // Returns without any message when external storage is not mounted, because the camera
        // output file lives there.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        captureFile = new File(rootFile, "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            Uri uri = Uri.fromFile(captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The result returns under the camera request code, and onActivityResult turns it into a
        // crop request.
        startActivityForResult(intent, REQUEST_PERMISSION_CAMERA);
    }

    private void choosePhoto() {
        // ACTION_OPEN_DOCUMENT returns the chosen image as a content URI in the result data, which
        // is passed straight to cropPhoto.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_PERMISSION_WRITE);
    }


    private void cropPhoto(Uri uri) {
        Log.e("uri", uri + "");
        // Uses a crop action string that is not defined in the platform SDK. aspectX and aspectY
        // of 1 ask for a square, and return-data false sends the image to EXTRA_OUTPUT rather than
        // into the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        // The name is fixed, so each crop overwrites the previous one, and the CROP_REQUEST_CODE
        // branch reads the file back through this field.
        cropFile = new File(rootFile, "avatar1.jpg");
        Uri tempUri = Uri.fromFile(cropFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        // Asks for PNG output, although saveImage later re-encodes the file as JPEG under the same
        // name.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through to super, and the avatar stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PERMISSION_CAMERA: {
                    // Rebuilds the same kind of URI used when the camera was launched, so the crop
                    // activity can read captureFile.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile);
                        cropPhoto(contentUri);
                    } else {
                        Uri uri = Uri.fromFile(captureFile);
                        cropPhoto(uri);
                    }
                    break;
                }
                case REQUEST_PERMISSION_WRITE: {
                    // data.getData() holds the URI of the picked document.
                    cropPhoto(data.getData());
                    break;
                }
                case CROP_REQUEST_CODE: {
                    // saveImage reads cropFile and writes it back to the same path as JPEG, and
                    // the upload starts only when that returns a path.
                    if (saveImage(cropFile.getAbsolutePath(), cropFile) != null)
                        doSingUpAPI09(cropFile);
                    break;
                }
                default:
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes photoPath and writes it to targetFile as JPEG at quality 100; returns the target
     * path, or null when storage is not mounted, the decode fails or the write fails.
     */
    public String saveImage(String photoPath, File targetFile) {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("saveImage", "null 1");
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        if (bitmap == null) {
            Log.e("saveImage", "null 3");
            return null;
        }

        // Declared outside the try so that the finally block can close it when a later step
        // throws.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Log.e("saveImage", "cropFile.getAbsolutePath()" + targetFile.getAbsolutePath());
            return targetFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveImage", "null 2");
            return null;
        } finally {
            FileUtils.close(fos);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the platform callback so EasyPermissions can dispatch it to
        // onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SignUpStep8Fragment.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Retries the action that matches the request code once permission is granted.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            takePhoto();
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            choosePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(SignUpStep8Fragment.this, perms)) {
            new AppSettingsDialog.Builder(SignUpStep8Fragment.this).build().show();
        }
    }

    //API 09 Add Photo
    private void doSingUpAPI09(File targetFile) {
        Log.e("file", "" + targetFile);
        // Reads the cropped file's bytes for the upload; the member number comes from a static
        // field on SignUpActivity.
        byte[] bytesArray =  FileUtils.readFileByteArray(getContext(), Uri.fromFile(targetFile));
        Log.e("bytesArray", "" + bytesArray);

        // The loading overlay stays up until the callback, which closes it on both success and
        // failure.
        Loading.Show(getContext());

        API.doSingUpAPI09(SignUpActivity.memberNum, bytesArray, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult basicResult) {
                Loading.Close();
                // A result of 1 takes the success branch; any other value shows the server message
                // as a toast and logs the error.
                if(basicResult.getResult() == 1){
                    // The cast throws ClassCastException unless the API returns this subtype for a
                    // success.
                    SingUpAPI07Result singUpAPI07Result = (SingUpAPI07Result) basicResult;

                    saveImage(cropFile.getAbsolutePath(), cropFile);
                    // The avatar is decoded from cropFile before the deletions below remove that
                    // file.
                    ivAvatar.setImageBitmap(BitmapFactory.decodeFile(cropFile.getAbsolutePath()));
                    if(captureFile != null){
                        // Each temporary file is deleted and then passed to AppUtils.scanFile.
                        captureFile.delete();
                        AppUtils.scanFile(getContext(), captureFile,null);
                    }
                    if(cropFile != null){
                        cropFile.delete();
                        AppUtils.scanFile(getContext(), cropFile,null);
                    }

                }else{
                    // The fragment may be detached by the time the callback runs, so the toast is
                    // skipped when there is no context.
                    if (getContext() != null)
                        Toast.makeText(getContext(),basicResult.getMsg(), Toast.LENGTH_SHORT).show();

                    Log.e("doSingUpAPI09", "Error = "+basicResult.getError()+",Error Msg = "+ basicResult.getMsg());
                }
            }
        });



    }

    //跳頁方法
    private void doStep9() {
        // Next runs no check of its own here, and the host decides which page follows step 8.
        onSaveDataListener.goToNext(nowPage);
    }

}
