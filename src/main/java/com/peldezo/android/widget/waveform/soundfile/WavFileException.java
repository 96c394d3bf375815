package com.peldezo.android.widget.waveform.soundfile;

/***
 * This is the EXCEPTION we create and throw whenever we run into a problem
 * reading a WAV file.
 */
 class WavFileException extends java.lang.Exception {
  /**
   * Carries only a message; no cause is kept.
   */
  public WavFileException(String msg)
  {   super(msg);
  }
}
