/*
 * Tests a command-line password utility by swapping System.in and System.out, calling its main,
 * and capturing what it prints, with restore putting the real streams back after each test. The
 * cases cover argument mode, the interactive menu, a child JVM run with ENCRYPTION_KEY set, and
 * decryption under a wrong key.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.junit.After;
import org.junit.Test;

public class PasswordUtilityTest {

	/**
	 * Captured when the test object is built, so restore can undo the redirection that run
	 * performs.
	 */
	final InputStream in = System.in;
	final PrintStream out = System.out;

	@After
	public void restore() {
		System.setIn(in);
		System.setOut(out);
	}

	String run(String input, String... args) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(bytes));
		PasswordUtility.main(args);
		// trim drops the trailing newline so results compare equal to plain strings.
		return bytes.toString().trim();
	}

	String last(String output) {
		// When there is no newline, lastIndexOf gives -1, so the whole output is returned.
		return output.substring(output.lastIndexOf('\n') + 1);
	}

	@Test
	public void argumentsEncryptThenDecrypt() throws Exception {
		String cipher = run("", "encrypt", "secret");
		assertEquals("secret", run("", "decrypt", cipher));
		assertEquals("secret", run("", "other", cipher));
		assertEquals("", run("", "encrypt"));
		// A separate JVM is needed because this JVM's own environment cannot be changed, and the
		// child's output is asserted to decrypt with the key "other".
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "PasswordUtility", "encrypt", "secret");
		builder.environment().put("ENCRYPTION_KEY", "other");
		assertEquals("secret", PasswordUtility.decrypt("other", new String(builder.start().getInputStream().readAllBytes()).trim()));
	}

	@Test
	public void menuEncryptThenDecrypt() {
		String cipher = last(run("1\nsecret\n"));
		assertEquals("secret", last(run("2\n" + cipher + "\n")));
		// The input "x" is asserted to decrypt just as option 2 does.
		assertEquals("secret", last(run("x\n" + cipher + "\n")));
	}

	@Test(expected = EncryptionOperationNotPossibleException.class)
	public void decryptWithWrongKeyThrows() {
		PasswordUtility.decrypt("wrong", PasswordUtility.encrypt("key", "secret"));
	}
}
