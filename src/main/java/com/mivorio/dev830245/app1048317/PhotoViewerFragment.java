/*
 * Builds one page of the photo pager from its arguments alone. newInstance stores the asset path,
 * title, caption and caption flag in a bundle; onCreate reads the flag back, and onCreateView
 * fills the title and caption, registers the photo for the context menu and has Glide load the
 * asset. setCaptionVisible always records the flag but touches the caption view only while
 * onCreateView's view exists, since onDestroyView drops that reference; a flag set in between is
 * applied when the view is next created.
 */
package com.mivorio.dev830245.app1048317;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo screen: the full photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private boolean captionVisible;
    private TextView captionView;

    /** The cache is the app's single PrefsHelper, which the page does not need to keep. */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, PrefsHelper prefsHelper) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to shown when the key is absent; newInstance always writes it.
        captionVisible = getArguments().getBoolean(ARG_CAPTION_VISIBLE, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View page = inflater.inflate(R.layout.photo_page, container, false);
        AspectRatioImageView photo = (AspectRatioImageView) page.findViewById(R.id.photo);
        ((TextView) page.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        captionView = (TextView) page.findViewById(R.id.caption);
        captionView.setText(getArguments().getString(ARG_CAPTION));
        captionView.setVisibility(captionVisible ? View.VISIBLE : View.GONE);
        registerForContextMenu(photo);
        // The application context lets Glide apply the app's GlideConfiguration module.
        Glide.with(getActivity().getApplicationContext())
                .load(Uri.parse("file:///android_asset/" + getArguments().getString(ARG_ASSET_PATH)))
                .into(photo);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so setCaptionVisible does not touch a view that is no longer shown.
        captionView = null;
    }

    /** Shows or hides the caption, fading it when animate is set. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        captionVisible = visible;
        // Returns before animating when the caption already shows the requested state, e.g.
        // visible true while it is VISIBLE, so no fade plays for no change.
        if (captionView == null || (captionView.getVisibility() == View.VISIBLE) == visible) return;
        if (animate) {
            captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
