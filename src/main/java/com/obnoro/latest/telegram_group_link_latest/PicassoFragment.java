/*
 * Fragment that shows a single image, fetched from the URL its host activity supplies, in a
 * one-row list. onCreateView asks the host for the URL, wraps it in a PicassoItem and adds it to
 * an ArrayAdapter. The adapter's getView loads the image with Picasso, shows a placeholder until
 * the download finishes and passes the result through CircleTransform.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

public class PicassoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_rounded, container, false);

        // The host must be a Home20Activity; any other activity makes this cast throw
        // ClassCastException.
        String URL = ((Home20Activity)getActivity()).getResult();

        PicassoAdapter adapter = new PicassoAdapter(getActivity());

        ListView list = (ListView) contentView.findViewById(R.id.main_list);
        list.setAdapter(adapter);
        adapter.add(new PicassoItem(URL, ImageView.ScaleType.CENTER));

        return contentView;
    }

    class PicassoAdapter extends ArrayAdapter<PicassoItem> {

        private final LayoutInflater mInflater;

        public PicassoAdapter(Context context) {
            // Resource 0 is never used, because getView is overridden and inflates picasso_item
            // itself.
            super(context, 0);
            this.mInflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            final ViewGroup view;
            if (convertView == null) {
                view = (ViewGroup) mInflater.inflate(R.layout.picasso_item, parent, false);
            } else {
                view = (ViewGroup) convertView;
            }

            final PicassoItem item = getItem(position);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
            imageView.setScaleType(item.mScaleType);

            // fit() resizes the image to the ImageView's measured size, so Picasso waits for
            // layout before loading.
            Picasso.with(getContext()).load(item.mUrl).placeholder(R.drawable.img_group_sam).fit().transform(new CircleTransform()).into(imageView);


            return view;
        }

    }

    /**
     * Immutable pair of URL and scale type; being static, it holds no reference to the fragment.
     */
    static class PicassoItem {
        final String mUrl;
        final ImageView.ScaleType mScaleType;

        PicassoItem(String url, ImageView.ScaleType scaleType) {
            this.mUrl = url;
            this.mScaleType = scaleType;
        }
    }
}
