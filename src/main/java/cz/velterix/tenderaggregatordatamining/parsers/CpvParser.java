/*
 * Reads the CPV code list from resources/cpv.txt (a path relative to the working directory) line
 * by line and stores each recognised code as a section, group, class or category, using a new DAO
 * for each row. The level is chosen by which of four regular expressions the first tab-separated
 * column fully matches. The four digit patterns exclude one another, so a line is stored at most
 * once, and a line matching none is skipped. Each child row is linked to the most recently stored
 * ancestors, so the file must list every parent before its children.
 */
package cz.velterix.tenderaggregatordatamining.parsers;

import cz.velterix.tenderaggregatordatamining.dao.CpvCategoryDao;
import cz.velterix.tenderaggregatordatamining.dao.CpvClassDao;
import cz.velterix.tenderaggregatordatamining.dao.CpvGroupDao;
import cz.velterix.tenderaggregatordatamining.dao.CpvSectionDao;
import cz.velterix.tenderaggregatordatamining.domain.CpvCategory;
import cz.velterix.tenderaggregatordatamining.domain.CpvClass;
import cz.velterix.tenderaggregatordatamining.domain.CpvGroup;
import cz.velterix.tenderaggregatordatamining.domain.CpvSection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * Parser cvp kódů ze souboru cpv.txt. 
 * Soubor musí mít kódování UTF8 a klíčové slovo je tabulátor mezi číslem a názvem
 *
 */
public class CpvParser {

	/**
	 * Metoda očekává soubor cpv.txt ve tvaru
	 *                 01130000- ZPRACOVANÉ OVOCE A ZELENINA
	 *                   01131000- Neprodejná ovocná zelenina
	 *                   01131100- Jedlé houby
	 *                   01131110- Seřezané houby
	 *                   01131120- Konzervovaný mok
	 *                   01131200- Intaktní houby a plísňové žahavky
	 *                   01131210- Intaktní houby
	 *                   
	 * Klíčové slovo je tabulátor mezi číslem a názvem
	 */
	public void parseCpv() {
		File file = new File("resources/cpv.txt");
		// Each pattern must match the whole first column, including one check digit after the
		// hyphen. A zero ends the level, because later positions require 1-9: 03000000-d is a
		// section, 03100000-d a group, 03110000-d a class and 03111000-d a category, while
		// 03101000-d matches none and is skipped.
		Pattern cpvSectionPattern = Pattern.compile("\\d\\d000000-\\d"); // "xx000000-x"
		Pattern cpvGroupPattern = Pattern.compile("\\d\\d[1-9]00000-\\d"); // "xxx00000-x"
		Pattern cpvClassPattern = Pattern.compile("\\d\\d[1-9][1-9]0000-\\d"); // "xxxx0000-x"
		Pattern cpvCategoryPattern = Pattern.compile("\\d\\d[1-9][1-9][1-9]\\d\\d\\d-\\d"); // "xxxxxxxx-x"
		
		// These keep the last stored node of each level from line to line. They start as null, so
		// a group or lower row that appears before any section is saved with a null section.
		CpvSection cpvSection = null;
		CpvGroup cpvGroup = null;
		CpvClass cpvClass = null;
		CpvCategory cpvCategory = null;

		
		// The file is decoded explicitly as UTF-8. An IOException while opening or reading is only
		// printed and the method returns normally; rows read before the failure have already gone
		// to saveOrUpdate.
		try (BufferedReader bReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"))) {
			String line;
			while ((line = bReader.readLine()) != null) {
				// A matched line needs a tab after the code. Without one the array has length 1,
				// and reading poleStringu[1] throws ArrayIndexOutOfBoundsException, which the
				// IOException handler does not catch. Lines that match no pattern never read index
				// 1.
				String[] poleStringu = line.split("\t");
				if (poleStringu[0].matches(cpvSectionPattern.toString())) {
					cpvSection = new CpvSection();
					String sectionNumber = poleStringu[0];
					String sectionName = poleStringu[1];
					cpvSection.setNumber(sectionNumber);
					cpvSection.setName(sectionName);
					CpvSectionDao cpvSectionDao = new CpvSectionDao();
					cpvSectionDao.saveOrUpdate(cpvSection);
				}
				
                if (poleStringu[0].matches(cpvGroupPattern.toString())) {
					cpvGroup = new CpvGroup();
					String groupNumber = poleStringu[0];
					String groupName = poleStringu[1];
					cpvGroup.setNumber(groupNumber);
					cpvGroup.setName(groupName);
					cpvGroup.setCpvSection(cpvSection);
					CpvGroupDao cpvGroupDao = new CpvGroupDao();
					cpvGroupDao.saveOrUpdate(cpvGroup);
				}

                if (poleStringu[0].matches(cpvClassPattern.toString())) {
					String classNumber = poleStringu[0];
					String className = poleStringu[1];
					cpvClass = new CpvClass();
					cpvClass.setNumber(classNumber);
					cpvClass.setName(className);
					// Parents come from the running state, not from the code's digits, so a class
					// is tied to whatever group and section came before it in the file.
					cpvClass.setCpvGroup(cpvGroup);
					cpvClass.setCpvSection(cpvSection);
					CpvClassDao cpvClassDao = new CpvClassDao();
					cpvClassDao.saveOrUpdate(cpvClass);
				}

                if (poleStringu[0].matches(cpvCategoryPattern.toString())) {
					String categoryNumber = poleStringu[0];
					String categoryName = poleStringu[1];
					cpvCategory = new CpvCategory();
					cpvCategory.setNumber(categoryNumber);
					cpvCategory.setName(categoryName);
					cpvCategory.setCpvSection(cpvSection);
					cpvCategory.setCpvGroup(cpvGroup);
					cpvCategory.setCpvClass(cpvClass);
					CpvCategoryDao cpvCategoryDao = new CpvCategoryDao();
					cpvCategoryDao.saveOrUpdate(cpvCategory);
				}
				

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
