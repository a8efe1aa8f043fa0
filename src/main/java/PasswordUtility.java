/*
 * Encrypts or decrypts one string with a password-based cipher, taking input either from
 * command-line arguments or from an interactive menu on standard input. Both paths pass the key
 * read from the environment to encrypt or decrypt, and each call builds its own encryptor.
 */
import java.util.Scanner;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

//to encrypt/decrypt passwords
public class PasswordUtility {

	/**
	 * Read once when the class loads, falling back to the literal default if ENCRYPTION_KEY is
	 * unset; text only decrypts under the key that encrypted it.
	 */
	final static String encryptionKey = System.getenv().getOrDefault("ENCRYPTION_KEY", "CHANGE_ME");
	
	public static void main(String[] args) {
		if(args.length > 0) {
			switch (args[0]) {
			case "encrypt":
				// A missing second argument prints an empty line instead of failing.
				System.out.println((args.length > 1) ? encrypt(encryptionKey, args[1]) : "");
				break;
				
			case "decrypt":
				System.out.println((args.length > 1) ? decrypt(encryptionKey, args[1]) : "");
				break;

			// Any other first argument also decrypts.
			default:
				System.out.println((args.length > 1) ? decrypt(encryptionKey, args[1]) : "");
				break;
			}
		} else {
			System.out.println("Select options from below:");
			System.out.println("1. Encrypt");
			System.out.println("2. Decrypt");
			String choice;
			Scanner scanner = new Scanner(System.in);
			choice = scanner.nextLine();
			// Only the first character counts, so "1x" selects encrypt; an empty line becomes a
			// space and reaches the decrypting default.
			switch (choice.isEmpty() ? ' ' : choice.charAt(0)) {
			case '1':
				System.out.println("Enter password to encrypt");
				System.out.println(encrypt(encryptionKey, scanner.nextLine()));
				break;
				
			case '2':
				System.out.println("Enter password to decrypt");
				System.out.println(decrypt(encryptionKey, scanner.nextLine()));
				break;

			default:
				System.out.println("Enter password to decrypt");
				System.out.println(decrypt(encryptionKey, scanner.nextLine()));
				break;
			}
			// Closing the scanner also closes System.in.
			scanner.close();
		}
	}
	
	public static String encrypt(String key, String text){
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		encryptor.setAlgorithm("PBEWithMD5AndDES");
		encryptor.setPassword(key);
		return encryptor.encrypt(text);
	}
	
	public static String decrypt(String key, String text){
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		encryptor.setAlgorithm("PBEWithMD5AndDES");
		encryptor.setPassword(key);
		// Throws if the text was encrypted under another key or algorithm.
		return encryptor.decrypt(text);
	}

}
