/*
 * Renders a single note of a culture entry: an optional header image, an HTML title, a plain-text
 * meaning, an HTML body, any number of extra images and an optional external link button. The note
 * is fetched from the repository using the culture and note indices stored in the arguments. It is
 * kept in the note field so LinkClickListener can read its link, and it is cleared when the view
 * is destroyed. Glide loads each image asynchronously and shows a placeholder until it arrives.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.models.CultureNote;
import kr.sysalin.eggconvo_jp.R;

public class CultureNoteFragment extends Fragment {

	CultureNote note;

	/**
	 * Both indices go into the arguments so the pager can recreate this page with the same note.
	 */
	public static CultureNoteFragment newInstance(int cultureSeq, int cultureNoteSeq) {

		Bundle args = new Bundle();
		args.putInt("culture_seq", cultureSeq);
		args.putInt("culture_note_seq", cultureNoteSeq);
		CultureNoteFragment fragment = new CultureNoteFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_culture_note, null);

		Bundle args = getArguments();
		// Without arguments the inflated layout is returned unfilled.
		if (args != null) {

			final int cultureSeq = args.getInt("culture_seq");
			final int noteSeq = args.getInt("culture_note_seq");

			note = ((SysalinApp)SysalinApp.getContext()).getRepository().getCultureNotes(cultureSeq).get(noteSeq);

			// 이미지 설정
			final ImageView imageView = (ImageView)rootView.findViewById(R.id.imageView_content);
			// An empty or null URL hides the image view instead of leaving a bare placeholder.
			if (TextUtils.isEmpty(note.imageUrl)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				// DiskCacheStrategy.RESULT caches the cropped, resized result rather than the
				// source image.
				Glide.with(getActivity())
					.load(note.imageUrl)
					.placeholder(R.drawable.placehold_culture_title)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(imageView);
			}

			// 타이틀 설정
			final TextView titleView = (TextView)rootView.findViewById(R.id.textView_title);
			if (!TextUtils.isEmpty(note.title)) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(Html.fromHtml(note.title));
			} else {
				titleView.setVisibility(View.GONE);
			}

			// 설명 설정
			final TextView meanView = (TextView)rootView.findViewById(R.id.textView_mean);
			if (!TextUtils.isEmpty(note.mean)) {
				meanView.setVisibility(View.VISIBLE);
				meanView.setText(note.mean);
			} else {
				meanView.setVisibility(View.GONE);
			}

			// 본문 설정
			((TextView)rootView.findViewById(R.id.textView_content)).setText(Html.fromHtml(note.text));

			// 여분 이미지 설정
			final LinearLayout extraLayout = (LinearLayout)rootView.findViewById(R.id.layout_extra);
			if (note.extra != null) {
				// Each extra URL gets its own inflated item, appended in array order; a null array
				// adds nothing.
				for (int i = 0; i < note.extra.length; i++) {
					View extraView = inflater.inflate(R.layout.item_culture_note_extra, null);
					final ImageView extraImageView = (ImageView)extraView.findViewById(R.id.imageView_extra);
					Glide.with(getActivity())
						.load(note.extra[i])
						.placeholder(R.drawable.placehold_culture_extra)
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(extraImageView);
					extraLayout.addView(extraView);
				}
			}

			// 링크 설정
			if (note.link == null) {
				rootView.findViewById(R.id.button_link).setVisibility(View.GONE);
			} else {
				View linkView = rootView.findViewById(R.id.button_link);
				linkView.setVisibility(View.VISIBLE);
				// The listener reads note.link when clicked, so it is attached only when a link
				// exists.
				linkView.setOnClickListener(LinkClickListener.create(this));
				((TextView)rootView.findViewById(R.id.textView_link)).setText(note.link.title);
			}

		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Releases the note together with the view; onCreateView fetches it again if the view is
		// rebuilt.
		this.note = null;
		super.onDestroyView();
	}
}
