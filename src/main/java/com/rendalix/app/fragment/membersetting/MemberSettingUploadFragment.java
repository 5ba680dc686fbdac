/*
 * Shows the member's four profile photo slots in a paged view and lets the user replace a slot's
 * photo or make it the cover. doQueryAPI fetches the photo list, pads it to four entries, records
 * each slot's photo number through setPicString, and passes the list to createPic, which fills the
 * pager and wires the navigation buttons to the page on screen. Replacing a photo runs
 * takeSelectDialog, a permission check, the camera or document picker, a crop activity, saveImage
 * and doEditAPI07. These steps are linked through onActivityResult and the shared selectImg slot
 * index. Each successful upload or cover change ends by calling doQueryAPI again to rebuild the
 * pager.
 */
package com.rendalix.app.fragment.membersetting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.PhotoPagerAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.AppUtils;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.FileUtils;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also serves as the EasyPermissions callback, so permission outcomes arrive in
 * onPermissionsGranted and onPermissionsDenied. REQUEST_PERMISSION_CAMERA and
 * REQUEST_PERMISSION_WRITE are used both as permission request codes and as startActivityForResult
 * codes, so the permission switch and the activity-result switch branch on the same constants.
 */
public class MemberSettingUploadFragment extends BaseCommonFragment implements EasyPermissions.PermissionCallbacks {
    //PageView
    private static final int PAGE1 = 0;
    /**
     * The PAGE constants are pager positions 0 to 3, and they double as slot indexes for
     * selectImg, the pic strings and the four crop files.
     */
    private static final int PAGE2 = 1;
    private static final int PAGE3 = 2;
    private static final int PAGE4 = 3;
    //相機 requestCode
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    //圖片儲存 requestCode
    private static final int REQUEST_PERMISSION_WRITE = 2;
    //裁剪 requestCode
    private static final int CROP_REQUEST_CODE = 3;
    //相機及儲存權限
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    /**
     * The camera route asks for both permissions because the capture is written under external
     * storage; the album route asks only for write access.
     */
    private static final String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static final String TAG = "MemberSettingUploadFragment";

    private View view;
    private SPTSelectNavigation sptSelectNavigation;
    /**
     * Index of the slot being replaced. takeSelectDialog sets it, and cropPhoto, onActivityResult
     * and doEditAPI07 read it later, so it must stay the same from opening the dialog until the
     * upload finishes.
     */
    private int selectImg;
    /**
     * Photo numbers of the four slots as strings, filled by setPicString. An empty string means
     * the slot had photo number 0, which is true of every padded placeholder.
     */
    private String pic1 = "";
    private String pic2 = "";
    private String pic3 = "";
    private String pic4 = "";
    /**
     * Directory under the external storage root that holds the camera capture and the crop
     * outputs; setView creates it, and takePhoto creates it again if it is missing.
     */
    private File rootFile;
    /**
     * Camera output, always rootFile/temp.jpg, so each capture overwrites the last one; it is
     * deleted after a successful upload.
     */
    private File captureFile;
    /**
     * Crop output for each slot, avatar1.jpg to avatar4.jpg under rootFile. cropPhoto assigns it
     * and onActivityResult reads it back using the same selectImg.
     */
    private File cropFile1;
    private File cropFile2;
    private File cropFile3;
    private File cropFile4;

    public MemberSettingUploadFragment() {
    }

    public static MemberSettingUploadFragment newInstance() {
        return new MemberSettingUploadFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field because createPic and the callbacks of doEditAPI06 and
        // doEditAPI07 look up widgets and reload through it after this method has returned.
        view = inflater.inflate(R.layout.fragment_member_setting_upload, container, false);
        setView(view);
        // setView must run first: the query callback reaches createPic, which uses the
        // sptSelectNavigation field assigned in setView.
        doQueryAPI(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        // Prepared here so the camera and crop steps have a directory to write into; takePhoto
        // checks for it again before each capture.
        rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TakePhotoPic");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        SPTActionBar actionBar = (SPTActionBar) view.findViewById(R.id.actionbar);
        actionBar.setDisplayBack(true);
        actionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // These are the page-level buttons; createPic later sets their labels and click handlers
        // for each slot.
        sptSelectNavigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_member_setting_upload_nav);
        sptSelectNavigation.setDisplayButtonPrev(true);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setChangePrevAndNextColor();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the photo list for API.MEMBERNUM and rebuilds the pager; it runs on creation and after
     * every successful edit. The callback closes the loading indicator first, whatever the result.
     */
    private void doQueryAPI(final View view) {
        Loading.Show(getContext());
        API.doQueryAPIPhoto(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                Log.e(TAG, "result code:" + result.getResult());
                // On result 1 the server list is padded to exactly four entries when it is
                // shorter. Example: two photos come back, so missingCount is 4 - 2 = 2 and two
                // placeholders are appended, each with accept 99, cover 0, photo number 0 and the
                // picture from queryAPIResult.getPhoto(). A list of four or more is used
                // unchanged.
                if (result.getResult() == 1) {
                    QueryAPIResult queryAPIResult = (QueryAPIResult) result;
                    ArrayList<QueryAPIResult.Photolist2Bean> photoResultArrayList = new ArrayList<>();
                    photoResultArrayList = queryAPIResult.getPhotolist2();
                    if (photoResultArrayList.size() < 4) {
                        int missingCount = 4 - photoResultArrayList.size();
                        for (int i = 0; i < missingCount; i++) {
                            QueryAPIResult.Photolist2Bean photolist2Bean = new QueryAPIResult.Photolist2Bean();
                            // Accept 99 marks a padded slot. createPic gives it the pic label on
                            // the next button, the only accept value that does not put the change
                            // label there.
                            photolist2Bean.setAccept(99);
                            photolist2Bean.setCover(0);
                            photolist2Bean.setMsgX("");
                            photolist2Bean.setPhoto_num(0);
                            photolist2Bean.setPic(queryAPIResult.getPhoto());
                            photoResultArrayList.add(photolist2Bean);
                        }
                    }
                    setPicString(photoResultArrayList);
                    createPic(photoResultArrayList);
                } else if ((result.getError()).equals("09")) {
                    ArrayList<QueryAPIResult.Photolist2Bean> photoResultArrayList = new ArrayList<>();
                    if (photoResultArrayList.size() < 4) {
                        for (int i = 0; i < 4; i++) {
                            QueryAPIResult.Photolist2Bean photolist2Bean = new QueryAPIResult.Photolist2Bean();
                            photolist2Bean.setAccept(99);
                            photolist2Bean.setCover(0);
                            photolist2Bean.setMsgX("");
                            photolist2Bean.setPhoto_num(0);
                            if (API.SEX == 0) {
                                photolist2Bean.setPic("https://www.datingapp.example/assets/images/boy.jpg");
                            } else {
                                photolist2Bean.setPic("https://www.datingapp.example/assets/images/girl.jpg");
                            }
                            photoResultArrayList.add(photolist2Bean);
                        }
                    }
                    setPicString(photoResultArrayList);
                    createPic(photoResultArrayList);

                } else {
                    // Any other failure shows the server message in a warning dialog whose button
                    // does nothing, and the pager stays as it was.
                    DialogUtils.showWarningDialog(getActivity(), result.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                    Log.e("doQueryAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Binds the padded list to the pager and indicator and makes the two navigation buttons follow
     * the slot on screen. Cover 1 takes precedence over accept: prev reads now_cover and next
     * reads change. Otherwise accept -1, 0 and 1 put audit_failed, audit or setPic on prev with
     * change on next, and 99 puts setPic and pic.
     */
    private void createPic(final ArrayList<QueryAPIResult.Photolist2Bean> finalArrayList) {
        final ViewPager viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // Cleared because doQueryAPI calls this method again after each edit; without it every
        // reload would add another listener to the same pager.
        viewpager.clearOnPageChangeListeners();
        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(finalArrayList, PhotoPagerAdapter.PHOTOLIST2);
        viewpager.setAdapter(adapter);
        indicator.setViewPager(viewpager);

        // These labels are for the first display only; the page change listener below recomputes
        // them for later pages.
        if (finalArrayList.get(PAGE1).getCover() == 1) {
            sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_now_cover));
            sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_change));
        } else {
            switch (finalArrayList.get(viewpager.getCurrentItem()).getAccept()) {
                case -1:
                    sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_audit_failed));
                    sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_change));
                    break;
                case 0:
                    sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_audit));
                    sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_change));
                    break;
                case 1:
                    sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_setPic));
                    sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_change));
                    break;
                case 99:
                    sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_setPic));
                    sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_pic));
                    break;
            }
        }
        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                // Prev acts only on a non-cover slot with accept 1, making that slot's photo
                // number the cover through doEditAPI06. Accept -1, 0, 99 and any other value do
                // nothing. Because it reads getCurrentItem at click time, it always targets the
                // slot on screen.
                if (!(finalArrayList.get(viewpager.getCurrentItem()).getCover() == 1)) {
                    switch (finalArrayList.get(viewpager.getCurrentItem()).getAccept()) {
                        case -1:
                        case 0:
                            break;
                        case 1:
                            doEditAPI06(finalArrayList.get(viewpager.getCurrentItem()).getPhoto_num());
                            break;
                    }
                }
            }

            @Override
            public void onClickNext() {
                // Next opens the camera-or-album dialog for the current slot when that slot is the
                // cover or has accept -1, 0, 1 or 99; any other accept value leaves the button
                // doing nothing.
                if (finalArrayList.get(viewpager.getCurrentItem()).getCover() == 1) {
                    takeSelectDialog(viewpager.getCurrentItem());
                } else {
                    switch (finalArrayList.get(viewpager.getCurrentItem()).getAccept()) {
                        case -1:
                        case 0:
                        case 1:
                        case 99:
                            takeSelectDialog(viewpager.getCurrentItem());
                            break;
                    }
                }
            }

            @Override
            public void onClickConfirm() {

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The labels are recomputed on every scroll state change rather than in
                // onPageSelected, using the same cover-then-accept rules as the first display.
                Log.e("viewpager", "viewpager.getCurrentItem() = " + viewpager.getCurrentItem());
                Log.e("viewpager", "state = " + state);
                if (finalArrayList.get(viewpager.getCurrentItem()).getCover() == 1) {
                    sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_now_cover));
                    sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_change));
                } else {
                    switch (finalArrayList.get(viewpager.getCurrentItem()).getAccept()) {
                        case -1:
                            sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_audit_failed));
                            sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_change));
                            break;
                        case 0:
                            sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_audit));
                            sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_change));
                            break;
                        case 1:
                            sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_setPic));
                            sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_change));
                            break;
                        case 99:
                            sptSelectNavigation.setPrevText(getString(R.string.member_setting_upload_setPic));
                            sptSelectNavigation.setNextText(getString(R.string.member_setting_upload_pic));
                            break;
                    }
                }

                // The click handler is reinstalled with identical logic each time. Both versions
                // read the current item when clicked, so either one targets the visible slot.
                sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                    @Override
                    public void onClickPrev() {
                        if (!(finalArrayList.get(viewpager.getCurrentItem()).getCover() == 1)) {
                            switch (finalArrayList.get(viewpager.getCurrentItem()).getAccept()) {
                                case -1:
                                case 0:
                                    break;
                                case 1:
                                    doEditAPI06(finalArrayList.get(viewpager.getCurrentItem()).getPhoto_num());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onClickNext() {
                        if (finalArrayList.get(viewpager.getCurrentItem()).getCover() == 1) {
                            takeSelectDialog(viewpager.getCurrentItem());
                        } else {
                            switch (finalArrayList.get(viewpager.getCurrentItem()).getAccept()) {
                                case -1:
                                case 0:
                                case 1:
                                case 99:
                                    takeSelectDialog(viewpager.getCurrentItem());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onClickConfirm() {

                    }
                });
            }
        });
    }

    //set photoString
    private void setPicString(ArrayList<QueryAPIResult.Photolist2Bean> photoArrayList) {
        // All four are reset first, so a slot missing from a shorter list stays empty instead of
        // keeping a number from the previous query.
        pic1 = "";
        pic2 = "";
        pic3 = "";
        pic4 = "";
        // The cases have no break until case 1, so size 4 fills pic4 and then continues into pic3,
        // pic2 and pic1. Example: photo numbers 37, 52, 0, 0 give pic1 "37", pic2 "52", pic3 ""
        // and pic4 "". Sizes 5 and 6 read only the first four entries; size 0 or above 6 matches
        // no case and leaves all four empty.
        switch (photoArrayList.size()) {
            case 6:
            case 5:
            case 4:
                pic4 = photoArrayList.get(3).getPhoto_num() == 0 ? "" : (photoArrayList.get(3).getPhoto_num()) + "";
            case 3:
                pic3 = photoArrayList.get(2).getPhoto_num() == 0 ? "" : (photoArrayList.get(2).getPhoto_num()) + "";
            case 2:
                pic2 = photoArrayList.get(1).getPhoto_num() == 0 ? "" : (photoArrayList.get(1).getPhoto_num()) + "";
            case 1:
                pic1 = photoArrayList.get(0).getPhoto_num() == 0 ? "" : (photoArrayList.get(0).getPhoto_num()) + "";
                break;
        }
    }

    //Show taking pictures dialog
    private void takeSelectDialog(final int selectImg) {
        // The slot is recorded before anything else because the camera, album and crop results
        // come back later through onActivityResult without any slot of their own.
        this.selectImg = selectImg;
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the dialog; it closes only through its buttons or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_join);

        SPTTextView title = (SPTTextView) dialog.findViewById(R.id.dialog_join_title_txt);
        SPTTextView content = (SPTTextView) dialog.findViewById(R.id.dialog_join_content_txt);
        title.setText(R.string.signup_select);
        content.setText(R.string.signup_select_mode);

        // This local navigation hides the field of the same name. It belongs to the dialog's
        // layout, so the page buttons are not touched; confirm is the album choice.
        SPTSelectNavigation sptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_join_dialog_nav);
        sptSelectNavigation.setDisplayButtonConfirm(true);
        sptSelectNavigation.setDisplayButtonNext(false);
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setNextText(getString(R.string.signup_step7_open_camera));
        sptSelectNavigation.setConfirmText(getString(R.string.signup_step7_open_album));
        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickNext() {
                dialog.dismiss();
                // The camera needs both permissions. If either is missing, both are requested
                // under REQUEST_PERMISSION_CAMERA, and onPermissionsGranted resumes the capture.
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    takePhoto();
                } else {
                    EasyPermissions.requestPermissions(MemberSettingUploadFragment.this, "need camera permission", REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA, PERMISSION_WRITE);
                }
            }

            @Override
            public void onClickConfirm() {
                dialog.dismiss();
                // The album needs only write access; its request code routes the grant back to
                // choosePhoto.
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_WRITE)) {
                    choosePhoto();
                } else {
                    EasyPermissions.requestPermissions(MemberSettingUploadFragment.this, "need camera permission", REQUEST_PERMISSION_WRITE, PERMISSION_WRITE);
                }
            }

            @Override
            public void onClickPrev() {

            }
        });
        dialog.show();
    }

    //Take Photo
    private void takePhoto() {
        // If external storage is not mounted, the method returns silently and no camera opens.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {     //如果有sd卡的話 執行
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            // The file name is fixed, so the camera overwrites the previous capture.
            captureFile = new File(rootFile, "temp.jpg");   //新增檔案
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    //new Camera Intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //API>=24
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);     //允許寫入存入位置
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", captureFile));
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            }
            // The result comes back with REQUEST_PERMISSION_CAMERA, and the capture is read from
            // captureFile, not from the returned intent.
            startActivityForResult(cameraIntent, REQUEST_PERMISSION_CAMERA);     //開啟相機
        }
    }

    //Choose Photo
    private void choosePhoto() {
        // ACTION_OPEN_DOCUMENT lets the user pick an image through the system picker; the chosen
        // URI comes back as data.getData() under REQUEST_PERMISSION_WRITE.
        Intent pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);  //new Photo Intent
        pickIntent.setType("image/*");
        pickIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //允許寫入存出位置
        pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //允許讀取當前路徑名
        startActivityForResult(pickIntent, REQUEST_PERMISSION_WRITE);    //開啟圖庫
    }

    //crop
    private void cropPhoto(Uri uri) {
        Log.e("uri", uri + "");
        Log.e("selectImg", selectImg + "");
        // Starts an external crop activity on the picked or captured image; its result comes back
        // under CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true"); //開啟裁剪

        //裁剪框寬高比例 5:6
        intent.putExtra("aspectX", 5); //X方向的比例
        intent.putExtra("aspectY", 6); //y方向的比例

        // Since no bitmap is returned, the cropped image can be read only from the output file set
        // below.
        intent.putExtra("return-data", false); //不回傳 bitmap

        // selectImg picks which avatar file receives the crop, so onActivityResult can find it by
        // the same index. Example: replacing the third slot writes rootFile/avatar3.jpg into
        // cropFile3.
        switch (selectImg) {
            case PAGE1:
                cropFile1 = new File(rootFile, "avatar1.jpg");
                intent.putExtra("output", Uri.fromFile(cropFile1)); //輸出位置
                break;
            case PAGE2:
                cropFile2 = new File(rootFile, "avatar2.jpg");
                intent.putExtra("output", Uri.fromFile(cropFile2));
                break;
            case PAGE3:
                cropFile3 = new File(rootFile, "avatar3.jpg");
                intent.putExtra("output", Uri.fromFile(cropFile3));
                break;
            case PAGE4:
                cropFile4 = new File(rootFile, "avatar4.jpg");
                intent.putExtra("output", Uri.fromFile(cropFile4));
                break;
        }

        // PNG is requested here, while saveImage later re-encodes the same file as JPEG.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()); //output format

        intent.putExtra("noFaceDetection", true); //是否取消人臉偵測
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, CROP_REQUEST_CODE); //切割
    }

    //performed after take a photo or choose photo from gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip straight to the super call, so the existing photos stay
        // as they are.
        if (resultCode == Activity.RESULT_OK) {      //存檔成功
            switch (requestCode) {
                case REQUEST_PERMISSION_CAMERA:      //相機
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //API>=24
                        // The crop starts only inside the scan listener, once AppUtils.scanFile
                        // passes back the captured file. On API 24 and above that file is wrapped
                        // with the same FileProvider authority used in takePhoto.
                        AppUtils.scanFile(getContext(), captureFile, new AppUtils.OnFileScannedListener() {    //掃描路徑
                            @Override
                            public void onFileScanned(File file) {
                                Uri cameraUri = FileProvider.getUriForFile(getContext(), "com.rendalix.app.fileprovider", file);
                                cropPhoto(cameraUri);   //開啟裁剪
                            }
                        });
                    } else {
                        AppUtils.scanFile(getContext(), captureFile, new AppUtils.OnFileScannedListener() {
                            @Override
                            public void onFileScanned(File file) {
                                cropPhoto(Uri.fromFile(file));   //開啟裁剪
                            }
                        });
                    }
                    break;
                case REQUEST_PERMISSION_WRITE:     //照片
                    // data.getData() is the document URI from choosePhoto and is passed straight
                    // to the crop step.
                    cropPhoto(data.getData());   //開啟裁剪
                    break;
                case CROP_REQUEST_CODE:              //裁剪
                    // The crop file for the remembered slot is re-encoded by saveImage and
                    // uploaded only when that returns a path; a null result ends the flow
                    // silently.
                    switch (selectImg) {
                        case PAGE1:
                            if (saveImage(cropFile1.getAbsolutePath(), cropFile1) != null)
                                doEditAPI07(cropFile1);
                            break;
                        case PAGE2:
                            if (saveImage(cropFile2.getAbsolutePath(), cropFile2) != null)
                                doEditAPI07(cropFile2);
                            break;
                        case PAGE3:
                            if (saveImage(cropFile3.getAbsolutePath(), cropFile3) != null)
                                doEditAPI07(cropFile3);
                            break;
                        case PAGE4:
                            if (saveImage(cropFile4.getAbsolutePath(), cropFile4) != null)
                                doEditAPI07(cropFile4);
                            break;
                    }
                    break;
            }
        }
        // Runs for every result, whether handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //save image
    public String saveImage(String filePath, File cropFile) {
        // Decodes the file at filePath and writes it to cropFile as JPEG at quality 100. Here both
        // point to the same crop file, so it is overwritten in place. Returns the absolute path,
        // or null when storage is not mounted, the file cannot be decoded, or writing fails.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {    //如果不是storage mounted
            Log.e("saveImage", "null 1");
            return null;
        }
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        if (bmp == null) {
            Log.e("saveImage", "null 3");
            return null;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cropFile);   //新增要儲存的檔案
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            Log.e("saveImage", "cropFile.getAbsolutePath()" + cropFile.getAbsolutePath());
            return cropFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveImage", "null 2");
            return null;
        } finally {
            // Once the stream has been opened it is passed to FileUtils.close on both the success
            // path and the failure path.
            FileUtils.close(fos);
        }
    }

    //透過 permissionCheck 決定是否要回傳
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //權限允許後 依 requestCode 開啟相機或圖庫
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:   //相機
                // Checked again because the granted list may hold only one of the two permissions
                // requested together; the capture starts only when both are held.
                if (EasyPermissions.hasPermissions(getActivity(), PERMISSION_CAMERA, PERMISSION_WRITE)) {
                    takePhoto();
                }
                break;
            case REQUEST_PERMISSION_WRITE:    //照片
                choosePhoto();
                break;
        }
    }

    //權限被永久拒絕時 顯示前往設定的對話框
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Only a permanent denial opens the app settings dialog. An ordinary denial ends the flow,
        // and the user can tap the button again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    //上傳裁剪後的照片 取代目前頁面的照片
    private void doEditAPI07(final File file) {
        // Uploads the cropped file as the replacement for slot selectImg.
        Log.e("file", file + "");
        String id = "";
        // The id sent is that slot's photo number string from setPicString, so a padded slot sends
        // an empty id.
        switch (selectImg) {
            case PAGE1:
                id = pic1;
                break;
            case PAGE2:
                id = pic2;
                break;
            case PAGE3:
                id = pic3;
                break;
            case PAGE4:
                id = pic4;
                break;
        }
        // If FileUtils.checkImageSize rejects the file, a warning with error_image_size_too_small
        // is shown, nothing is uploaded and the files stay on disk.
        if (!FileUtils.checkImageSize(file)) {
            DialogUtils.showWarningDialog(getContext(), getString(R.string.error_image_size_too_small), null).show();
            return;
        }

        byte[] bytesArray = FileUtils.readFileByteArray(getContext(), Uri.fromFile(file));
        Log.e("bytesArray", bytesArray + "");
        Loading.Show(getContext());
        // On success the capture and crop files are deleted and rescanned with no listener, then
        // doQueryAPI reloads the pager with the server's new list. On failure the server message
        // is shown as a toast and the files are kept.
        API.doEditAPI07(id, bytesArray, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    if (captureFile != null) {  //不等於空時
                        captureFile.delete();
                        AppUtils.scanFile(getContext(), captureFile, null);
                    }
                    if (file != null) {
                        file.delete();
                        AppUtils.scanFile(getContext(), file, null);
                    }
                    doQueryAPI(view);
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doEditAPI07", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

    //將照片設為封面
    private void doEditAPI06(int id) {
        // Sends photo number id to set it as the cover; it is called only from the prev button on
        // a non-cover slot with accept 1. On success a completion toast appears and doQueryAPI
        // reloads, so the labels follow the new cover values. On failure the server message is
        // shown as a toast.
        Loading.Show(getContext());
        API.doEditAPI06(id, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    Toast.makeText(getContext(), getString(R.string.member_setting_upload_complete), Toast.LENGTH_SHORT).show();
                    doQueryAPI(view);
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doEditAPI06", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });

    }
}
