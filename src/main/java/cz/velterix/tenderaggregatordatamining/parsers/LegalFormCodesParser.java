/*
 * Loads legal form codes from resources/legal_form_codes.txt, one tab-separated code and name per
 * line. Each line becomes a new LegalForm passed to a new LegalFormDao. Every line is treated as
 * data, so there is no header skipping.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

import cz.velterix.tenderaggregatordatamining.dao.LegalFormDao;
import cz.velterix.tenderaggregatordatamining.domain.LegalForm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LegalFormCodesParser {

	
	/**
	 * Metoda očekává soubor legal_form_codes.txt ve tvaru
	 *                 001       Stát
	 *                 111       Obec
	 *                   
	 * Klíčové slovo je tabulátor mezi číslem a názvem
	 */
	public static void parseLegalFormCodes() {
		File file = new File("resources/legal_form_codes.txt");

		
		try (BufferedReader bReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"))) {
			String line;
			while ((line = bReader.readLine()) != null) {
				String[] poleStringu = line.split("\t");
				LegalForm legalForm = new LegalForm();
				// Padding is trimmed and the code is parsed as an integer, so 001 becomes 1. A
				// non-numeric first column throws NumberFormatException, which ends the loop.
				legalForm.setLegalFormCode(Integer.valueOf(poleStringu[0].trim()));
				legalForm.setLegalForm(poleStringu[1]);
							
				new LegalFormDao().saveOrUpdate(legalForm);

			}

		} catch (IOException e) {
			e.printStackTrace();
		}						
	}
	
}
