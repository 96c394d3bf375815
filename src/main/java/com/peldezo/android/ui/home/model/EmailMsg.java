/*
 * Describes a plain-text email made of receivers, subject, body and content type, built through
 * the nested Builder. createFeedbackMsg fills it with a feedback template: a localized prompt,
 * blank lines to write in, a localized note between two dash rules, and then the device brand and
 * model, the OS release and the app version. The fields are set once from the Builder and have no
 * setters; the getters expose them to whatever sends the mail.
 */
package com.peldezo.android.ui.home.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.peldezo.android.R;
import com.peldezo.android.util.PackageUtil;

import java.util.Locale;

public class EmailMsg {
	private String[] emailReceiver;
	private String subject;
	private String text;
	private String contentType;

	/**
	 * Only Builder.build calls this, copying every builder field; any field left unset stays null.
	 */
	private EmailMsg(Builder builder) {
		this.contentType = builder.contentType;
		this.emailReceiver = builder.emailReceiver;
		this.subject = builder.subject;
		this.text = builder.text;
	}

	public String[] getEmailReceiver() {
		return emailReceiver;
	}

	public String getSubject() {
		return subject;
	}

	public String getText() {
		return text;
	}

	public String getContentType() {
		return contentType;
	}
	public static EmailMsg createFeedbackMsg(Context context){
		// Brand and model are joined by a single space.
		String deviceBrandModel = String.format(Locale.getDefault(), "%s %s", Build.BRAND, Build.MODEL);
		String osVersion = Build.VERSION.RELEASE;
		String appVersion = PackageUtil.getVersionName(context);
		Resources resources = context.getResources();
		String txtDescriptionTitle = resources.getString(R.string.square_list_view_mail_des_title);
		String txtDescriptionDoDelete = resources.getString(R.string.square_list_view_mail_des_do_delete);
		String txtDeivce_model = resources.getString(R.string.square_list_view_mail_des_device);
		String txtOS_Version = resources.getString(R.string.square_list_view_mail_des_ios_version);
		String txtApp_Version = resources.getString(R.string.square_list_view_mail_des_app_version);
		// Lines are separated by CRLF with surrounding spaces, and five empty lines leave room for
		// the user's text. Each rule is 18 em-dash characters, and each device label string is
		// followed directly by its value.
		return new Builder(context).setEmailReceiver(new String[]{"support@feedback.example"}).setSubject(resources.getString(R.string.square_list_view_mail_title))
				.setText(txtDescriptionTitle + " \r\n " +
						" \r\n  \r\n  \r\n  \r\n  \r\n " +
						"\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 \r\n " +
						txtDescriptionDoDelete +" \r\n " +
						"\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 \r\n " +
						txtDeivce_model +deviceBrandModel + " \r\n " +
						txtOS_Version + osVersion + " \r\n " +
						txtApp_Version + appVersion + " \r\n ")
				.setContentType("plain/text").build();
	}


	public static final class Builder {
		private String[] emailReceiver;
		private String subject;
		private String text;
		private String contentType;
		private Context context;

		public Builder(Context context) {
			// Stores the application context instead of the one passed in, so the builder does not
			// keep an Activity reference.
			this.context = context.getApplicationContext();
		}

		public Builder setEmailReceiver(String[] emailReceiver) {
			this.emailReceiver = emailReceiver;
			return this;
		}

		public Builder setSubject(String subject) {
			this.subject = subject;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setContentType(String contentType) {
			this.contentType = contentType;
			return this;
		}

		/**
		 * Performs no validation; any setter not called leaves its field null in the message.
		 */
		public EmailMsg build() {
			return new EmailMsg(this);
		}
	}
}
