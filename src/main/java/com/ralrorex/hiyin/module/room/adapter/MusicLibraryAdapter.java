/*
 * Lists music library songs in two modes chosen by the type passed to the constructor. In mode 1
 * each row offers an upload button and shows the track duration. In any other mode each row shows
 * the uploader and an add button, and the add button is hidden once the song is marked as added.
 * An add tap updates the row and the bean at once and then sends a request through the registered
 * callback. An upload tap hands the song to the hosting RoomMusicNativeActivity.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomMusicNativeActivity;
import com.ralrorex.hiyin.network.bean.RoomAddOrDeleteMusicWriteBean;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryBean;

import java.util.List;

public class MusicLibraryAdapter extends RecyclerView.Adapter<MusicLibraryAdapter.MusicLibraryViewHolder> {

    private List<RoomMusicLibraryBean.DataBean.ListBean> mBeanList;
    private Context mContext;

    /**
     * Receives add requests built from the tapped song. When it is null, the tap still marks the
     * song as added on this device but sends nothing.
     */
    public MusicLibraryAdapterCallBack mManageCallBack;

    public void setMusicLibraryAdapterCallBack(MusicLibraryAdapterCallBack iManageCallBack) {
        this.mManageCallBack = iManageCallBack;
    }

    public MusicLibraryAdapter(Context context, List<RoomMusicLibraryBean.DataBean.ListBean> beanList) {
        this.mBeanList = beanList;
        this.mContext = context;
    }

    /**
     * Stays 0 when the two-argument constructor is used, which selects the add mode.
     */
    private int type  ;

    public MusicLibraryAdapter(Context context, List<RoomMusicLibraryBean.DataBean.ListBean> beanList,int type) {
        this.mBeanList = beanList;
        this.mContext = context;
        this.type =type;
    }


    @Override
    public MusicLibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicLibraryViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_music_library, parent, false));
    }

    @Override
    public void onBindViewHolder(MusicLibraryViewHolder holder, int i) {

        holder.mTvSongName.setText(mBeanList.get(i).getMusicName());
        holder.mTvSinger.setText(mBeanList.get(i).getMusicSinger());

        holder.mTvUploader.setText("上传：" + mBeanList.get(i).getUserName());

        // Upload mode hides the uploader details and the add button and shows the upload button
        // and the duration text instead.
        if(type==1) {
            holder.ll_detail.setVisibility(View.GONE);
            holder.mIvAdd.setVisibility(View.GONE);
            holder.iv_upload.setVisibility(View.VISIBLE);
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(mBeanList.get(i).getDurationTime());

        }else{
            if(mBeanList.get(i).getUserName()==null){
                // INVISIBLE keeps the row's layout space when the song has no uploader name.
                holder.ll_detail.setVisibility(View.INVISIBLE);
            }else{
                holder.ll_detail.setVisibility(View.VISIBLE);
            }
            holder.mIvAdd.setVisibility(View.VISIBLE);
            holder.iv_upload.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
            // isAdd 0 means the song is not in the list yet, so only then can it be added.
            if (mBeanList.get(i).getIsAdd() == 0) {
                holder.mIvAdd.setVisibility(View.VISIBLE);
            } else {
                holder.mIvAdd.setVisibility(View.GONE);
            }
        }
        // The two text labels copy their buttons' final visibility, so these lines must run after
        // the mode branch.
        holder.itemView.findViewById(R.id.tv_add_label).setVisibility(holder.mIvAdd.getVisibility());
        holder.itemView.findViewById(R.id.tv_upload_label).setVisibility(holder.iv_upload.getVisibility());
        holder.mIvAdd.setOnClickListener((View view) -> {
            // Hiding the button and setting isAdd to 1 on the bean keeps the song shown as added
            // after the row is recycled and bound again.
            holder.mIvAdd.setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.tv_add_label).setVisibility(View.GONE);
            mBeanList.get(i).setIsAdd(1);
            //通过回调将歌曲加入歌单
            if (mManageCallBack != null) {
                RoomAddOrDeleteMusicWriteBean deleteOrAddBean = new RoomAddOrDeleteMusicWriteBean();
                deleteOrAddBean.setUserId(UserCache.userId+"");
                deleteOrAddBean.setMusicId(mBeanList.get(i).getMusicId());
                deleteOrAddBean.setRoomId(NewRoomManager.getInstance().getRoomId());
                mManageCallBack.roomAddOrDeleteMusic(deleteOrAddBean);
            }
        });

        // The upload button is visible only in mode 1, so this cast needs the adapter to be built
        // with a RoomMusicNativeActivity context in that mode. Any other context throws
        // ClassCastException.
        holder.iv_upload.setOnClickListener((View view)-> {
            ((RoomMusicNativeActivity)mContext).uploadMusic(mBeanList.get(i));
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    /**
     * Implemented by the host so that it can send the add request, which carries the user id, the
     * music id and the current room id.
     */
    public interface MusicLibraryAdapterCallBack {
        void roomAddOrDeleteMusic(RoomAddOrDeleteMusicWriteBean deleteOrAddBean);
    }


    class MusicLibraryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_song_name)
        TextView mTvSongName;
        @BindView(R.id.tv_singer)
        TextView mTvSinger;
        @BindView(R.id.tv_uploader)
        TextView mTvUploader;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_add)
        ImageView mIvAdd;
        @BindView(R.id.iv_upload)
        ImageView iv_upload;
        @BindView(R.id.ll_detail)
        LinearLayout ll_detail;
        MusicLibraryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
