/*
 * Loads legal form codes from a tab-separated UTF-8 file into storage, saving one LegalForm per
 * line through a new LegalFormDao.
 */
package cz.velterix.notification.parsers;

import cz.velterix.notification.dao.LegalFormDao;
import cz.velterix.notification.domain.LegalForm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LegalFormCodesParser
{
	public static void parseLegalFormCodes()
	{
		File file = new File("resources/legal_form_codes.txt");
		try (BufferedReader bReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8")))
		{   

			String line;

			while ((line = bReader.readLine()) != null) 
			{
				String[] poleStringu = line.split("\t");

				LegalForm legalForm = new LegalForm();
				// Only the code column is trimmed, so a line of "12", a tab and "Name" gives code
				// 12 and name "Name". A non-numeric code, or a line without a tab, throws an
				// unchecked exception that the IOException handler does not catch.
				legalForm.setLegalFormCode(Integer.valueOf(poleStringu[0].trim()));
				legalForm.setLegalForm(poleStringu[1]);

				new LegalFormDao().saveOrUpdate(legalForm);
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}   

	}
}
