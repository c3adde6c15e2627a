/*
 * Shows proof pictures as rows that report taps back to a ProofPictureListener. Tapping the image
 * calls onPictureClick and tapping the close mark calls onPictureDelete, both with the row
 * position. Each PictuerInfo entry supplies the image and decides whether the close mark is
 * visible.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.PictuerInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class ProofPictureAdapter extends CommonAdapter<PictuerInfo> {

    /**
     * Receives both kinds of tap, and must be non-null before any row is clicked.
     */
    private ProofPictureListener pictureListener;

    public ProofPictureAdapter(Context context, ProofPictureListener listener) {
        super(context);
        this.pictureListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_picture_proof;
    }

    @Override
    public void convert(CommonViewHolder holder, PictuerInfo data, final int position) {
        holder.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureListener.onPictureDelete(position);
            }
        });

        holder.setOnClickListener(R.id.iv_pic_proof, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureListener.onPictureClick(position);
            }
        });

        // A missing bitmap explicitly sets null, which leaves the image view empty.
        if (null != data.getBitmap()) {
            holder.setImageBitmap(R.id.iv_pic_proof, data.getBitmap());
        } else {
            holder.setImageBitmap(R.id.iv_pic_proof, (Bitmap) null);
        }
        holder.setVisibility(R.id.tv_close, data.isShowClose() ? View.VISIBLE : View.GONE);

    }

    public interface ProofPictureListener {
        void onPictureClick(int position);

        /**
         * 删除图片
         */
        void onPictureDelete(int position);
    }
}
