/*
 * Wraps one SpeechRecognizer that reports back to this object. startListeningForSpeechInput
 * creates the recognizer if needed and starts a free-form recognition. The first result or error
 * destroys the recognizer, so each later recognition builds a fresh one. The best match is kept
 * for getLastResult, and the other callbacks do nothing.
 */
package platform.services;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

import shared.onyx.util.Log;

/** Listens for a spoken command with the platform's speech recognizer (create and call on the UI thread). */
public class VoiceRecognitionService implements RecognitionListener
{
	private SpeechRecognizer mRecognizer;
	private String mLastResult;

	public VoiceRecognitionService()
	{
		createRecognizer();
	}

	private void createRecognizer()
	{
		// When recognition is unavailable the recognizer stays null, and each start tries again.
		if (SpeechRecognizer.isRecognitionAvailable(MIDlet.getContext()))
		{
			mRecognizer = SpeechRecognizer.createSpeechRecognizer(MIDlet.getContext());
			mRecognizer.setRecognitionListener(this);
		}
	}

	public void startListeningForSpeechInput()
	{
		if (mRecognizer == null)
			createRecognizer();
		if (mRecognizer != null)
		{
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			mRecognizer.startListening(intent);
		}
	}

	public void stopListening()
	{
		if (mRecognizer != null)
			mRecognizer.stopListening();
	}

	/** The best match of the last recognition, null before one. */
	public String getLastResult()
	{
		return mLastResult;
	}

	public void onResults(Bundle results)
	{
		ArrayList<String> r = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// The first entry is the best match. An empty result list sets the last result back to
		// null.
		mLastResult = r != null && r.size() > 0 ? r.get(0) : null;
		Log.println("Voice: " + mLastResult);
		releaseRecognizer();
	}

	private void releaseRecognizer()
	{
		if (mRecognizer != null)
		{
			// The recognizer is destroyed and nulled so the next start creates a new one.
			mRecognizer.destroy();
			mRecognizer = null;
		}
	}

	public void onError(int error)
	{
		Log.println("Voice recognition error " + error);
		releaseRecognizer();
	}

	public void onReadyForSpeech(Bundle params)
	{
	}

	public void onBeginningOfSpeech()
	{
	}

	public void onRmsChanged(float rmsdB)
	{
	}

	public void onBufferReceived(byte[] buffer)
	{
	}

	public void onEndOfSpeech()
	{
	}

	public void onPartialResults(Bundle partialResults)
	{
	}

	public void onEvent(int eventType, Bundle params)
	{
	}
}
