/*
 * Opens the note's external link with an ACTION_VIEW intent, letting the system choose a handler
 * such as a browser.
 */
package kr.sysalin.eggconvo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LinkClickListener implements View.OnClickListener {

	private final CultureNoteFragment fragment;

	private LinkClickListener(CultureNoteFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(CultureNoteFragment fragment) {
		return new LinkClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Reads the link through the fragment's note at click time; CultureNoteFragment attaches
		// this listener only when a link exists.
		intent.setData(Uri.parse(fragment.note.link.linkUrl));
		fragment.startActivity(intent);
	}
}
