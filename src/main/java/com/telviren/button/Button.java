/*
 * An Android screen where one large button plays the currently selected sound clip and a second
 * button steps to the next clip, relabelling the large one. Clips and labels are paired by
 * position in two parallel arrays, and one index picks both. A press plays only when nothing is
 * playing, shows the pressed image, and posts a delayed runnable that restores the raised image
 * and asks for a new ad. onCreate must run first, since it creates the handler, player, ad view
 * and dialog builder that the other methods use.
 */
package com.telviren.button;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

public class Button extends Activity implements View.OnClickListener {
	/**
	 * Static, so it outlives an instance, but onCreate resets it to 0 each time.
	 */
	private static int index = 0; // current sound
	Handler mHandler = null;
	AlertDialog.Builder about = null; // build the about-dialog only once
	private MediaPlayer mp = null;
	/**
	 * Must match bt in length and order: both hold 18 entries, so index i plays sr[i] while the
	 * button shows bt[i].
	 */
	private int[] sr = {
			R.raw.applause, R.raw.babycry, R.raw.bark, R.raw.bombs_away, R.raw.cashtill, 
			R.raw.chainsaw, R.raw.esqueezeme, R.raw.give_a_damn, R.raw.hasta_la_vista, R.raw.i_am_a_greedy_slob, 
			R.raw.its_a_lulu, R.raw.laughter, R.raw.miau, R.raw.offer, R.raw.oh_oh, 
			R.raw.trillions, R.raw.victory, R.raw.your_move };
	private String[] bt = {
			"applause", "baby cry", "bark", "bomb", "cash", 
			"chainsaw", "esqueeze\nme", "frankly", "hasta la\nvista", "i am\ngreedy", 
			"it\'s a lulu", "funny", "miau", "godfather\noffer", "oh oh", 
			"trillions", "victory", "your move"
	};
	private AdView adView = null;

	private Runnable buttonUp = new Runnable() {

		@Override
		public void run() {
			View v = findViewById(R.id.button);
			v.setBackgroundResource(R.drawable.button_up);
			// Top padding of 25 against the pressed state's 35 shifts the label up 10 pixels along
			// with the raised image.
			v.setPadding(0, 25, 0, 0);
			adView.requestFreshAd(); // request new ad every time we're done with a previous sound
			
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		AdManager.setTestDevices( new String[] {
				"emulator"
		} );

		// get the ad
		adView = (AdView) this.findViewById(R.id.ad);
		
		adView.requestFreshAd();
		
		// make sure we respond to the volume keys even when the
		// user set the volume for the first time ever
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		findViewById(R.id.button).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);

		mHandler = new Handler();
		
		// An idle player, so the first press has an object to query with isPlaying and release.
		mp = new MediaPlayer();

		index = 0;
		setSound(index);

		// create about dialog
		about = new AlertDialog.Builder(this)
		.setTitle(R.string.about_title)
		.setIcon(R.drawable.about_n)
		.setMessage(R.string.about)
		.setPositiveButton("OK", null);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.button:
			if (!mp.isPlaying()) {
				// Each press frees the previous player before creating a new one; create returns a
				// player ready to start.
				mp.release();
				mp = MediaPlayer.create(this,sr[index]);   
				mp.start();   
				v.setBackgroundResource(R.drawable.button_down);
				v.setPadding(0, 35, 0, 0);
				
				// start runnable for resetting the button's image, dropping an earlier one still pending
				// assuming all sounds are shorter than 3.5 seconds
				mHandler.removeCallbacks(buttonUp);
				mHandler.postDelayed(buttonUp,3500);
			}
			break;
		case R.id.next:
			// Wraps around: after the last entry, index 17, it becomes 18 and resets to 0.
			index++;
			if (index >= sr.length)
				index = 0;
			setSound(index);
			break;

		}

	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = new MenuInflater(getApplication());
		menuInflater.inflate(R.menu.menu,menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId()) {

		case R.id.browseTelviren:
			Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/?andr=button"));
			startActivity(browse);
			return true;
		case R.id.browseApps: 
			Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:vendor.example"));
			startActivity(market);
			return true;
		case R.id.menuAboutMenu:
			about.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	private void setSound(int index) {
		// The button is treated as a TextView, so "\n" in a label splits it over two lines.
		TextView tv = (TextView) findViewById(R.id.button);
		tv.setText(bt[index]);
	}
	
}
