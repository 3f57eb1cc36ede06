/*
 * Task that shows a toast with the message on the fragment's activity, passing 2000 as the
 * duration argument.
 */
package com.brarario.android.vl;

class ToastFragmentTask extends ActivityTask {
	
	final VLFragment fragment;
	final String message;
	
	ToastFragmentTask(VLFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	protected void execute(boolean success) {
		VLToast.makeText(fragment.getActivity(), message, 2000).show();
	}
}
