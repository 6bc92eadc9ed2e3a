/*
 * Drives the app's launcher activity, Button, under Robolectric and checks it only through its
 * views, its options menu and its private player field. start() gives every clip a fixed
 * one-second length, confirms Button is the launch target and builds a fresh activity for each
 * test. The helpers read the player by reflection, compare the button's look by background
 * resource and top padding, and read the ad view's request counter. Delayed work in the activity
 * runs only when a test idles the main looper, so each test sets its own timing.
 */
package com.telviren.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.admob.android.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
	private Button activity;
	private TextView button;

	@Before
	public void start() {
		// Robolectric's player plays only sources it is told of: every clip lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails here if the launcher entry moves to another activity, rather than going on to test
		// an activity the app never opens first.
		assertEquals(Button.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so any ad request made
		// while starting up is already counted.
		activity = Robolectric.buildActivity(Button.class, launch).setup().get();
		button = activity.findViewById(R.id.button);
	}

	private MediaPlayer player() {
		// Reads the private field by name, so renaming it breaks every test that uses this helper.
		return ReflectionHelpers.getField(activity, "mp");
	}

	private void assertLook(int drawable, int paddingTop) {
		// Compares the resource the background was loaded from, not its pixels.
		assertEquals(drawable, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(paddingTop, button.getPaddingTop());
	}

	private int adRequests() {
		return ((AdView) activity.findViewById(R.id.ad)).requests;
	}

	@Test
	public void startShowsFirstSoundRaisedAndRequestsAnAd() {
		assertEquals("applause", button.getText().toString());
		assertLook(R.drawable.button_up, 25);
		// Exactly one request, made while the activity started.
		assertEquals(1, adRequests());
	}

	@Test
	public void tapPlaysCurrentClipPressedIgnoresTapsWhilePlayingAndRaisesLater() {
		button.performClick();
		MediaPlayer playing = player();
		assertEquals(R.raw.applause, shadowOf(playing).getSourceResId());
		assertTrue(playing.isPlaying());
		assertLook(R.drawable.button_down, 35);

		button.performClick();
		// The same instance means the second tap started no new clip.
		assertSame(playing, player());

		// The clip lasts 1000 ms, yet the button stays down at 3499 ms and rises at 3500 ms, so
		// the raise is timed from the tap, not from the clip's end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3499));
		assertLook(R.drawable.button_down, 35);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertLook(R.drawable.button_up, 25);
		// The raise brings a second ad request.
		assertEquals(2, adRequests());
	}

	@Test
	public void nextStepsToTheFollowingSoundAndWrapsAfterTheLast() {
		View next = activity.findViewById(R.id.next);
		next.performClick();
		assertEquals("baby cry", button.getText().toString());
		button.performClick();
		assertEquals(R.raw.babycry, shadowOf(player()).getSourceResId());

		// With i from 2 to 17 this makes 16 more taps, 17 in all, which reaches the eighteenth
		// sound; the next tap wraps back to the first.
		for (int i = 2; i < 18; i++)
			next.performClick();
		assertEquals("your move", button.getText().toString());
		next.performClick();
		assertEquals("applause", button.getText().toString());
	}

	@Test
	public void menuOpensTheSiteTheAppsAndAbout() {
		// A fake menu lets onCreateOptionsMenu add its items without a real action bar.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.browseTelviren)));
		// getNextStartedActivity removes the intent it returns, so each check sees only the intent
		// from the item just chosen.
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.vendor.example/?andr=button", site.getDataString());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.browseApps)));
		Intent apps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, apps.getAction());
		assertEquals("market://search?q=pub:vendor.example", apps.getDataString());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menuAboutMenu)));
		// The about dialog is the one most recently shown.
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(activity.getString(R.string.about_title), shadowOf(about).getTitle().toString());
		assertEquals(activity.getString(R.string.about), shadowOf(about).getMessage().toString());
		assertEquals("OK", about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
