/*
 * Runs a background loop that, while the screen is locked, pulls audio buffers from an
 * IAudioListenerService and looks for a sound above a level. On such a sound it runs an FFT and a
 * whistle check. A whistle unlocks the screen, pauses the listener and starts speech recognition
 * on the UI thread. A timer thread then stops recognition after ten seconds and resumes the
 * listener. start and stop only toggle a shared volatile flag, and the loop reads mListener on
 * each pass, so a later start swaps the audio source without a new thread.
 */
package platform.services;

import javax.microedition.midlet.MIDlet;

import shared.onyx.services.IAudioListenerService;

public class AudioRecordingStreamService {
	
	private IAudioListenerService mListener = null;
	private Thread mRecordingThread = null;
	private Thread mTimerThread = null;
	/**
	 * Volatile because the recording thread reads it while start and stop write it from other
	 * threads.
	 */
	private volatile boolean mIsRecording = false;
	private SoundLevelDetector mSoundLevelDetector = new SoundLevelDetector();
	private WhistleDetectorOld mWhistleDetector = new WhistleDetectorOld(8000);
	private VoiceRecognitionService mVoiceRecognition = null;
	private ScreenOnOffService mScreenOnOffService = null;
	
	/**
	 * The recognition service is built on the UI thread, so mVoiceRecognition stays null until
	 * that posted runnable has run.
	 */
	public AudioRecordingStreamService(){

		((MIDlet) MIDlet.mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mVoiceRecognition = new VoiceRecognitionService();
			}
		});
		
		mScreenOnOffService = (ScreenOnOffService)ServiceManager.me().getScreenOnOffService();
		
	}

	public void start(IAudioListenerService listener){
		
		mIsRecording = true;
		
		mListener = listener;
		
		// The recording thread is created when none is running. Later calls only set the flag and
		// swap the listener.
		if(mRecordingThread == null || !mRecordingThread.isAlive()){
			mRecordingThread = new Thread(new Runnable() {
				@Override
				public void run() {
					while(mIsRecording){

						// While the screen is unlocked, the loop spins without reading audio or
						// sleeping.
						if(mScreenOnOffService.getIsScreenLocked()){
						
							short[] audioData = mListener.getAudioReceived();
							
							boolean io = mSoundLevelDetector.detectSoundAboveLevel(audioData);
							
							if(io){
								
								int maxIdx = mSoundLevelDetector.getMaxIdx();
								
								// Real parts take the raw samples and imaginary parts start at
								// zero; the same arrays are then handed to calcTransformedData, so
								// fft works on them in place.
								FourierTransform fourierTransform = new FourierTransform(AudioListenerService.BUFFER_SIZE);
								double[] im = new double[audioData.length];
								double[] re = new double[audioData.length];
								for(int i=0; i<im.length; i++){
									im[i] = 0;
									re[i] = audioData[i];
								}
								
							    fourierTransform.fft(re, im);
								
								double[] transformedData = mWhistleDetector.calcTransformedData(re, im, maxIdx);
								
								boolean isWhistle = mWhistleDetector.detectWhistle(transformedData);
								
								
								if (isWhistle) {
									
									mScreenOnOffService.unlockScreen();
									
			
									// Audio capture is paused for the speech window; only the
									// timer thread resumes it.
									mListener.pause();
									((MIDlet) MIDlet.getContext()).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mVoiceRecognition.startListeningForSpeechInput();
										}
									});
									
									final long startTime = System.currentTimeMillis();

									// Only one timer runs at a time; a whistle detected while one
									// is pending still unlocks, pauses and restarts recognition,
									// but does not extend the window.
									if (mTimerThread == null) {
										// listen for speech for 10 seconds, then resume audio listening
										mTimerThread = new Thread(new Runnable() {
											@Override
											public void run() {
												long diff = 0;
												long actualTime = 0;
												// Busy-waits 10000 ms counted from the moment the
												// whistle was detected.
												while (diff < 10000) {
													actualTime = System.currentTimeMillis();
													diff = actualTime - startTime;
												}

												mTimerThread = null;

												((MIDlet) MIDlet.getContext()).runOnUiThread(new Runnable() {
													@Override
													public void run() {
														mVoiceRecognition.stopListening();
													}
												});
											
												mListener.resume();
											}
										});

										mTimerThread.start();
									}
								}
							}
						}
					}
				}
			});
			
			mRecordingThread.start();
		}
		
	}
	
	public void stop(){
		
		// Only clears the flag: the loop exits after its current pass, and a pending timer still
		// stops recognition and resumes the listener.
		mIsRecording = false;
		
		
		
	}

	
	
	/**
	 * Builds BUFFER_SIZE samples of an 880 Hz sine, stepping 0.000125 s (8000 samples per second);
	 * for example, sample 1 is sin(2π·880·0.000125) = sin(0.22π) ≈ 0.64.
	 */
	private double[] createSinus(){
		int samplingFreq = AudioListenerService.BUFFER_SIZE;
		double timeStep = 0.000125;
		double[] sinusData = new double[samplingFreq];
		
		
		double frequency = 880;
		
	
		for (int i = 0; i < samplingFreq; i++  )
	    {
	        double y =  Math.sin(2*Math.PI*frequency*(i*timeStep));
	        sinusData[i] = y;
	    }
		
		return sinusData;
		
	}

}
