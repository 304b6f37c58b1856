package com.mitenia.sesame.composition.myBusiness.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.ItemLineDecoration;

/**
 * A row of the profile: its name and content in the row's colour; the avatar row shows its picture.
 */
public class PersonInfoAdapter extends BaseQuickAdapter<PersonInfoAdapter.PersonItemData, BaseViewHolder> {

    public PersonInfoAdapter() {
        super(R.layout.person_info_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonItemData item) {
        boolean avatar = "头像".equals(item.name);
        helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvContent, item.content)
                .setTextColor(R.id.tvContent, Color.parseColor(item.color))
                .setGone(R.id.ivPic, avatar)
                .setGone(R.id.tvArrow, item.clickable);
        if (avatar) {
            // pic is the avatar's url or the path of a cropped picture
            ImageView imageView = helper.getView(R.id.ivPic);
            Glide.with(helper.itemView.getContext()).load(item.pic).placeholder(R.mipmap.default_user_head).into(imageView);
        }
    }

    public RecyclerView.ItemDecoration getItemDecortion() {
        return new ItemLineDecoration(true);
    }

    public static class PersonItemData {
        public String name;
        /**
         * The content's colour, "#RRGGBB".
         */
        public String color;
        public String content;
        public String pic;
        public boolean clickable;
    }
}
