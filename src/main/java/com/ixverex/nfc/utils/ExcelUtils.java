package com.ixverex.nfc.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the visitor record as an .xls file (jxl): initExcel makes the file with its title row,
 * writeObjListToExcel appends one row per ArrayList<String> below it.
 */
public class ExcelUtils {

    public static void initExcel(String fileName, String[] colNames) {
        try {
            File file = new File(fileName);
            file.getParentFile().mkdirs();
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet("记名单", 0);
            for (int col = 0; col < colNames.length; col++) {
                sheet.addCell(new Label(col, 0, colNames[col]));
            }
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * objList holds ArrayList<String> rows. The caller passes itself as both context and activity;
     * only context is needed, for the result toast.
     */
    public static <T> void writeObjListToExcel(List<T> objList, String fileName, Context context, Activity activity) {
        try {
            File file = new File(fileName);
            Workbook source = Workbook.getWorkbook(file);
            WritableWorkbook workbook = Workbook.createWorkbook(file, source);
            WritableSheet sheet = workbook.getSheet(0);
            for (int row = 0; row < objList.size(); row++) {
                List<?> cells = (List<?>) objList.get(row);
                for (int col = 0; col < cells.size(); col++) {
                    sheet.addCell(new Label(col, row + 1, (String) cells.get(col)));
                }
            }
            workbook.write();
            workbook.close();
            source.close();
            Toast.makeText(context, "导出Excel成功，文件：" + fileName, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "导出Excel失败", Toast.LENGTH_SHORT).show();
        }
    }
}
