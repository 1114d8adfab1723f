/*
 * Runs the Windows dir command to list the non-hidden files directly under the folder in the first
 * argument, and moves each file whose name contains " 第" into a subfolder named by the text before
 * that marker.
 */
package move;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * 引数のフォルダ直下のファイルを、ファイル名の「 第」より前の部分を名前とするフォルダに移動する
 */
public class MoveToFolder {

	public static void main(final String[] args) {
		if (args == null || args.length == 0) {
			System.out.println("引数に処理用フォルダの絶対パスを入れてください");
			return;
		}

		try {
			// コマンド実行
			final Runtime rt = Runtime.getRuntime();
			// 引数のフォルダ配下のファイル一覧を取得
			Process p = rt.exec(
					"CMD.EXE /C dir \"" + args[0] + "\" /A-D-H /B");
			// コマンド結果を取得
			InputStream i = p.getInputStream();
			// コマンドは既定の文字コードではなく OS の文字コードで出力する
			InputStreamReader ir = new InputStreamReader(i, System.getProperty("native.encoding"));
			BufferedReader br = new BufferedReader(ir);

			String result = null;
			// Each line of /B output is a bare file name, so it is resolved against the base
			// folder.
			while ((result = br.readLine()) != null) {
				// ファイル名から「 第」の位置を探す
				int resultIndexOf = result.indexOf(" 第");
				// Example: "Title 第3話.mp4" goes to folder "Title", while names without the marker
				// stay put.
				if (-1 == resultIndexOf) {
					// 「 第」を含まないファイルは実施対象外
					System.out.println(result + "は、移動されませんでした。");
					continue;
				}

				// 「 第」より前の部分をフォルダ名とする
				String folderName = result.substring(0, resultIndexOf);

				// フォルダの作成
				final Path baseDir = Paths.get(args[0]);
				final Path folder = baseDir.resolve(folderName);
				try {
					// No error is raised when the folder already exists, so later files with the
					// same prefix join it.
					Files.createDirectories(folder);
				} catch (final IOException eMkdir) {
					eMkdir.printStackTrace();
					continue;
				}
				System.out.println(folderName + "フォルダを作成");

				// ファイル移動
				try {
					Files.move(baseDir.resolve(result), folder.resolve(result));
				} catch (final IOException eMove) {
					eMove.printStackTrace();
					// A failure skips only this file, and the loop continues with the next name.
					continue;
				}

				System.out.println(folderName + "フォルダへ移動");
			}

		} catch (final IOException eIO) {
			eIO.printStackTrace();
			return;
		}
	}

}
