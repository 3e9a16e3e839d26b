/*
 * Shows one dictionary entry passed in through the intent extras "word" and "result", with the
 * result formatted as HTML through DictionaryItem. The bookmark flag is read on a background
 * thread, and once it is known the menu is rebuilt on the main thread so onCreateOptionsMenu can
 * pick the bookmarked icon. Menu actions copy the entry, speak the word through text-to-speech or
 * toggle the bookmark. Leaving the screen shows an interstitial ad and plays a slide transition.
 */
package com.zenvavio.kamusku;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.service.BookmarkService;
import com.zenvavio.kbbi.R;
import com.zenvavio.lib.adutils.AdmobInterstitialAdWrapper;
import com.zenvavio.lib.tts.TextToSpeechWrapper;

import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class WordDetailActivity extends AppCompatActivity {

	protected String word;
	protected String result;
	protected boolean ttsReady = false;
    @Bind(R.id.textview_detail)
    HtmlTextView detailTextView;
    @Bind(R.id.toolbar_detail)
    Toolbar toolbar;
    /**
     * Bookmark state shown by the menu icon; set by the background lookup in onCreate and flipped
     * by the bookmark menu item.
     */
    private boolean bookmarked = false;
    private BookmarkService bookmarkService;
    private TextToSpeechWrapper textToSpeechWrapper;
    private AdmobInterstitialAdWrapper admobInterstitialAdWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_detail);
        ButterKnife.bind(this);
        // While this screen is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bookmarkService = new BookmarkService(this);
        textToSpeechWrapper = new TextToSpeechWrapper(this);
        // Text-to-speech starts initialising here. sayWords checks isReady first, so a tap on
        // speak before the engine is ready does nothing.
        textToSpeechWrapper.init();

        // The intent must carry extras; if either key is missing, getString leaves word or result
        // null.
        Bundle bundle = getIntent().getExtras();
        word = bundle.getString("word");
        result = bundle.getString("result");

        Log.d("kamusku", "RESULT " + result);

        DictionaryItem item = new DictionaryItem();
        item.setWord(word);
        item.setResultStr(result);

		setTitle(" " + word);
		detailTextView.setHtmlFromString(item.generateFormattedResult(), new HtmlTextView.LocalImageGetter());

        // The bookmark lookup runs off the main thread. Posting to the main looper then rebuilds
        // the menu on the UI thread with the value just read.
        new Thread() {
            @Override
            public void run() {
                bookmarked = bookmarkService.isWordBookmarked(word);

                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        supportInvalidateOptionsMenu();
                    }
                });
            }
        }.start();

        admobInterstitialAdWrapper = new AdmobInterstitialAdWrapper(this, Constants.INTERSTITIAL_AD_UNIT_ID);
        admobInterstitialAdWrapper.init();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if( item.getItemId() == android.R.id.home ) {
			finish();
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	        }
        } else if( item.getItemId() == R.id.copy_menu) {
        	ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        	// Copies the word and the raw result text, separated by two spaces, using the
        	// text-only clipboard API.
        	clipboard.setText(word + "  " + this.result);

        	Toast.makeText(this, "Word has been copied", Toast.LENGTH_SHORT).show();
        } else if( item.getItemId() == R.id.speak_word_menu) {
        	sayWords(word);
        } else if( item.getItemId() == R.id.bookmark_menu) {
            // Flips the flag at once so the rebuilt menu shows the new icon right away, while the
            // database write for the new state runs on its own thread.
            bookmarked = !bookmarked;
            final BookmarkService bookmarkService = new BookmarkService(this);
            if(bookmarked) {
                new Thread() {
                    public void run() {
                        bookmarkService.addToBookmarks(word);
                    }
                }.start();
            } else {
                new Thread() {
                    public void run() {
                        bookmarkService.removeFromBookmarks(word);
                    }
                }.start();
            }
            supportInvalidateOptionsMenu();
        } else {
        	result = super.onOptionsItemSelected(item);
        }
		return result;
	}

    @Override
    public void onBackPressed() {
        // Asks the ad to show before the normal back handling finishes the activity; the slide
        // animation then replaces the default exit transition.
        admobInterstitialAdWrapper.show();
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_word_detail, menu);
        MenuItem item = menu.findItem(R.id.bookmark_menu);

        // Only the bookmarked state changes the icon; otherwise the icon from the menu resource
        // stays.
        if (bookmarked) {
            item.setIcon(R.drawable.ic_action_bookmarked);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void sayWords(String text) {
        if (textToSpeechWrapper.isReady()) {
            // Sets the "id" locale on every call, just before speaking.
            textToSpeechWrapper.setLanguage(new Locale("id"));
            textToSpeechWrapper.speak(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the text-to-speech wrapper along with the activity.
        textToSpeechWrapper.destroy();
    }
}
