/*
 * Lets the user pick a head image from eight bundled mipmaps and keeps the pick in a local kongzue
 * DB table. onCreate shows the stored image by decoding the Base64 PNG text in the "user" table
 * with stringToBitmap. It then fills a four-column grid whose item clicks load the chosen image
 * and store it again through convertIconToString. The ButterKnife-bound thumbnails only change the
 * photo view's background and are not saved.
 */
package com.evravex.pay.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.adpater.RecyclerHeadAdapter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UpdatePhotoActivity extends BaseActivity {

    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.n2)
    ImageView n2;
    @BindView(R.id.n3)
    ImageView n3;
    @BindView(R.id.n4)
    ImageView n4;
    @BindView(R.id.n1)
    ImageView n1;
    private ArrayList<Integer> list;
    private RecyclerView recycler_head;
    @BindView(R.id.update_photo_icon)
    RelativeLayout updatePhotoIcon;
    @BindView(R.id.p1)
    ImageView p1;
    @BindView(R.id.p2)
    ImageView p2;
    @BindView(R.id.p3)
    ImageView p3;
    @BindView(R.id.p4)
    ImageView p4;
    private Bitmap bitmap;


    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update_photo;
    }

    @Override
    protected void initView() {
        setTranslucentStatus(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.update_tittle));

        ButterKnife.bind(this);
        recycler_head = (RecyclerView) findViewById(R.id.recycler_head);
        // Opens the "headImage" database before any table is read; the boolean argument is passed
        // as given.
        DB.init(this, "headImage", true);
        List<DBData> user = DB.getTable("user").find();
        // Only the first row is read. A null or empty result leaves the layout's image in place.
        if (user != null && user.size() > 0) {
            String headImage = user.get(0).getString("userhead");
            Log.e("MyHead", headImage);
            // If the text is not valid Base64 or not an image, the bitmap is null.
            Bitmap bitmap = stringToBitmap(headImage);
            photo.setImageBitmap(bitmap);
        }


        // The order fixes the grid positions: 0–3 are n1–n4 and 4–7 are p1–p4. The click handler
        // indexes this list by position.
        list = new ArrayList<>();
        list.add(R.mipmap.n1);
        list.add(R.mipmap.n2);
        list.add(R.mipmap.n3);
        list.add(R.mipmap.n4);
        list.add(R.mipmap.p1);
        list.add(R.mipmap.p2);
        list.add(R.mipmap.p3);
        list.add(R.mipmap.p4);


        // Four columns, so the eight images fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        RecyclerHeadAdapter adapter = new RecyclerHeadAdapter(this);
        adapter.add(list);
        recycler_head.setLayoutManager(layoutManager);
        recycler_head.setAdapter(adapter);
        // picking a head image shows it and stores it as the only saved one
        adapter.setOnItemClickListener((view, position) -> {
            Glide.with(this).load(list.get(position)).into(photo);
            // Decodes the resource again at full size so it can be stored as Base64 PNG text.
            bitmap = BitmapFactory.decodeResource(getResources(), list.get(position), null);
            String headImage = convertIconToString(bitmap);
            List<DBData> user1 = DB.getTable("user").find();
            // The existing table is deleted first, so the first-row read in onCreate finds this
            // pick.
            if (user1.size()>0&&user1!=null){
                DB.getTable("user").deleteTable();
                DBData data = new DBData().set("userhead", headImage);
                DB.getTable("user").setAllowDuplicate(false).add(data);
            }else {
                DBData data = new DBData().set("userhead", headImage);
                DB.getTable("user").setAllowDuplicate(false).add(data);
            }
        });

    }


    /**
     * Thumbnail clicks set the photo view's background, not its image, and write nothing to the
     * DB; the back icon finishes the page.
     */
    @OnClick({R.id.update_photo_icon, R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo:
                break;
            case R.id.update_photo_icon:
                finish();
                break;
            case R.id.n1:
                photo.setBackground(ContextCompat.getDrawable(this, R.mipmap.n1));
                break;
            case R.id.n2:
                photo.setBackground(ContextCompat.getDrawable(this, R.mipmap.n2));
                break;
            case R.id.n3:
                photo.setBackground(ContextCompat.getDrawable(this, R.mipmap.n3));
                break;
            case R.id.n4:
                photo.setBackground(ContextCompat.getDrawable(this, R.mipmap.n4));
                break;
            case R.id.p1:
                photo.setBackground(ContextCompat.getDrawable(this, R.mipmap.p1));
                break;
            case R.id.p2:
                photo.setBackground(ContextCompat.getDrawable(this, R.mipmap.p2));
                break;
            case R.id.p3:
                photo.setBackground(ContextCompat.getDrawable(this, R.mipmap.p3));
                break;
            case R.id.p4:
                photo.setBackground(ContextCompat.getDrawable(this, R.mipmap.p4));
                break;


        }
    }

    /**
     * Closes the page without saving anything further, since grid picks are stored at click time.
     */
    public void submit_photo(View view) {
        finish();
    }

    // decodes a Base64 string into a Bitmap, null on failure
    public Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // encodes a Bitmap as PNG into a Base64 string
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        return Base64.encodeToString(appicon, Base64.DEFAULT);

    }

}
