/*
 * Tests MoveToFolder.main on a temporary folder. Files named as a prefix, a space, then "第…" are
 * moved into a subfolder named after that prefix, while other names, dot-prefixed files and
 * directories stay where they are. A second test runs the tool in a child JVM whose default
 * charset is Latin-1, and a third captures the usage message printed when no argument is given.
 */
package move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MoveToFolderTest {

	@Rule
	public final TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void movesFilesByPrefix() throws Exception {
		// The folder name holds non-ASCII characters and a space, so path handling is exercised
		// too.
		final Path dir = Files.createDirectory(tmp.getRoot().toPath().resolve("作業 フォルダ"));
		for (final String name : new String[] { "本 第1.txt", "本 第2.txt", "話 第1.txt", "memo.txt", "Book第1.txt",
				".x 第1.txt" }) {
			Files.createFile(dir.resolve(name));
		}
		Files.createDirectory(dir.resolve("y 第1"));

		MoveToFolder.main(new String[] { dir.toString() });

		assertTrue(Files.isRegularFile(dir.resolve("本/本 第1.txt")));
		assertTrue(Files.isRegularFile(dir.resolve("本/本 第2.txt")));
		assertTrue(Files.isRegularFile(dir.resolve("話/話 第1.txt")));
		assertTrue(Files.isRegularFile(dir.resolve("memo.txt")));
		assertTrue(Files.isRegularFile(dir.resolve("Book第1.txt")));
		assertTrue(Files.isRegularFile(dir.resolve(".x 第1.txt")));
		assertTrue(Files.isDirectory(dir.resolve("y 第1")));
		try (final var files = Files.list(dir)) {
			// Six entries are expected: the two new folders plus the four untouched names, so
			// nothing extra is created or left behind.
			assertEquals(6, files.count());
		}
	}

	@Test
	public void movesFilesWhenDefaultCharsetDiffers() throws Exception {
		final Path dir = tmp.getRoot().toPath();
		Files.createFile(dir.resolve("本 第1.txt"));
		// 既定の文字コードが OS の文字コードと違う JVM で動かす
		final Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path"), MoveToFolder.class.getName(),
				dir.toString()).inheritIO().start();
		// Exit code 0 shows the child JVM finished without an exception.
		assertEquals(0, p.waitFor());
		assertTrue(Files.isRegularFile(dir.resolve("本/本 第1.txt")));
	}

	@Test
	public void printsUsageWithoutArgument() {
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			MoveToFolder.main(new String[0]);
		} finally {
			// Restored in finally so later tests still print to the real stdout even if main
			// throws.
			System.setOut(out);
		}
		assertEquals("引数に処理用フォルダの絶対パスを入れてください", buffer.toString().trim());
	}
}
