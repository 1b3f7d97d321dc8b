package shared.onyx.services;

/** Lets the user send a mail with the platform's mail app. */
public interface IMailService {
	void sendEmailUi(String[] cc, String[] bcc, String[] to, String subject, String body, String[] attachments);
}
