/*
 * Builds simple A4 PDF reports from lists of model objects with iText and saves each one under
 * external storage. Every generate method follows the same sequence: resolve the output path,
 * attach a fresh TableHeader page event to a PdfWriter, open the document, set the header text,
 * add a centred title and generation-date line, add one block of paragraphs per list item, then
 * close. TableHeader draws a header table with a page counter and a coloured footer on each
 * finished page. The page total comes from a template that every header shares and that is filled
 * in only when the document closes. The service, absence, bonus and payment reports turn ids into
 * names through the lookup services that the constructor creates, so one instance keeps those
 * services for its lifetime.
 */
package com.telnofen.companyadministrator.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.to.Income;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Writes one PDF report per list type to the root of external storage, each under its own fixed
 * file name, and returns that path, or null when the report could not be written whole.
 */
public class ReportPdfUtil implements Serializable {

    /**
     * Version id for Java serialization. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each FILE_ constant starts with a slash because it is appended directly to the external
     * storage directory path, so a root path R gives R/companyList.pdf.
     */
    private static final String FILE_COMPANY_LIST = "/companyList.pdf";

    private static final String FILE_CUSTOMER_LIST = "/customerList.pdf";

    private static final String FILE_SERVICE_LIST = "/serviceList.pdf";

    /**
     * Used by the income report, whose items are Income sums rather than stored model records.
     */
    private static final String FILE_INCOME_LIST = "/incomeList.pdf";

    private static final String FILE_ABSENCE_LIST = "/absenceList.pdf";

    private static final String FILE_BONUS_LIST = "/bonusList.pdf";

    private static final String FILE_PAYMENT_LIST = "/paymentList.pdf";

    private static final String FILE_TYPE_SERVICE_LIST = "/typeServiceList.pdf";

    private static final String FILE_EMPLOYEE_LIST = "/employeeList.pdf";

    private static final String FILE_OCCUPATION_LIST = "/occupationList.pdf";

    /**
     * Supplies the resource strings for headers, titles, labels and the app name, and is passed to
     * each lookup service built in the constructor.
     */
    Context context;

    /**
     * Resolves a service's type id to the TypeService whose name heads each entry of the service
     * report.
     */
    TypeServiceService typeServiceService;

    /**
     * Resolves a service's customer id to the Customer whose name is printed on the second line of
     * each service entry.
     */
    CustomerService customerService;

    /**
     * Resolves the employee id of absences, bonuses and payments to the Employee whose name opens
     * each of their entries.
     */
    EmployeeService employeeService;

    /**
     * Builds the three lookup services once from the same context, so every report made by this
     * instance reuses them.
     */
    public ReportPdfUtil(Context context) {
        this.context = context;
        typeServiceService = new TypeServiceService(context);
        customerService = new CustomerService(context);
        employeeService = new EmployeeService(context);
    }

    /**
     * Page event attached to one report's writer. onOpenDocument creates the page-total template,
     * onEndPage draws the header and footer on every finished page and embeds that template, and
     * onCloseDocument writes the final count into it. setHeader has to run before the first page
     * ends so the header table has its text.
     */
    class TableHeader extends PdfPageEventHelper {
        /**
         * Left header cell text, set once per report by setHeader right after document.open.
         */
        String header;
        /**
         * A 30 by 16 point template shared by the header of every page; it stays blank until
         * onCloseDocument draws the page count into it.
         */
        PdfTemplate total;

        /**
         * Large light grey font for the rotated text that onEndPage draws under the page content.
         */
        Font FONT = new Font(Font.FontFamily.HELVETICA, 52, Font.BOLD,
                new GrayColor(0.75f));

        /**
         * White bold font for the footer text, which sits on a coloured background.
         */
        Font FONT_FOOTER = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD,
                BaseColor.WHITE);

        /**
         * Allows us to change the content of the header.
         * 
         * @param header
         *            The new header String
         */
        public void setHeader(String header) {
            // Only the field changes; the next onEndPage call reads it when it builds the header
            // table.
            this.header = header;
        }

        /**
         * Creates the PdfTemplate that will hold the total number of pages.
         * 
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(com.itextpdf.text.pdf.PdfWriter,
         *      com.itextpdf.text.Document)
         *
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Runs when the document opens, so the event must be registered before document.open.
            // The 30 by 16 point box bounds the count that onCloseDocument draws at offset 2, 2.
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        /**
         * Adds a header to every page
         * 
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(com.itextpdf.text.pdf.PdfWriter,
         *      com.itextpdf.text.Document)
         *
         */
        public void onEndPage(PdfWriter writer, Document document) {
            // Three columns: the header text, the page label and the page-total template.
            PdfPTable table = new PdfPTable(3);
            try {
                // Draws the phrase in FONT under the page content, centred at 297.5, 421, which is
                // the middle of an A4 page of 595 by 842 points. It is turned 45 degrees on odd
                // pages and -45 on even ones.
                ColumnText.showTextAligned(
                        writer.getDirectContentUnder(),
                        Element.ALIGN_CENTER,
                        new Phrase("", FONT),
                        297.5f,
                        421, writer
                                .getPageNumber() % 2 == 1 ? 45 : -45);
                // Relative widths 24:24:2 over 527 points give about 252.96, 252.96 and 21.08
                // points, so the narrow last column holds only the page total.
                table.setWidths(new int[] { 24, 24, 2 });
                table.setTotalWidth(527);
                // writeSelectedRows places the table at absolute coordinates and needs a fixed
                // total width; locking makes the 527 points apply.
                table.setLockedWidth(true);
                // Default cell settings apply only to cells added from strings: each is 20 points
                // high with only a bottom rule.
                table.getDefaultCell().setFixedHeight(20);
                table.getDefaultCell().setBorder(Rectangle.BOTTOM);
                table.addCell(header);
                // Changed after the first cell is added, so the header text keeps the default left
                // alignment while the page label sits to the right, next to the total.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                // On page 2 of 3 this reads "Página 2 de", and the next cell shows 3 from the
                // template.
                table.addCell(String.format("P\u00e1gina %d de", writer.getPageNumber()));
                // Wrapping the template as an image lets one object appear in every page header. A
                // PdfPCell built this way does not take the default cell settings, so its bottom
                // border is set separately.
                PdfPCell cell = new PdfPCell(Image.getInstance(total));
                cell.setBorder(Rectangle.BOTTOM);
                table.addCell(cell);
                // Rows 0 to -1 means all rows. The table's top-left corner goes to x 34, y 803, in
                // points from the bottom-left corner, so the 20-point row reaches down to y 783 on
                // the 842-point-high page.
                table.writeSelectedRows(0, -1, 34, 803, writer
                        .getDirectContent());
            } catch (DocumentException de) {
                // ExceptionConverter is unchecked, so the failure leaves the page event and
                // reaches the generate method's catch, which returns null.
                throw new ExceptionConverter(de);
            }

            PdfPTable footer;
            try {
                // The page size is read from the document so the footer width follows its margins.
                Rectangle page = document.getPageSize();

                // Parsed as hexadecimal into the one background colour shared by all three footer
                // cells.
                BaseColor base = new BaseColor(Integer.parseInt("064060", 16));

                // Three equal columns: a left cell, the current date in the middle and a blank
                // right cell.
                footer = new PdfPTable(3);
                Phrase frase = new Phrase("", FONT_FOOTER);
                PdfPCell cell = new PdfPCell(frase);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setBackgroundColor(base);
                footer.addCell(cell);

                // Recomputed on every page from the current date, the same source as the
                // generation-date line under the title.
                Phrase frase1 = new Phrase(DateUtil.parseDate2String(DateUtil.getDataAtual()), FONT_FOOTER);
                PdfPCell cell1 = new PdfPCell(frase1);
                cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell1.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell1.setBorder(Rectangle.NO_BORDER);
                cell1.setBackgroundColor(base);
                footer.addCell(cell1);

                PdfPCell cell2 = new PdfPCell(new Phrase(""));
                cell2.setBorder(Rectangle.NO_BORDER);
                cell2.setBackgroundColor(base);
                footer.addCell(cell2);

                // The A4 width of 595 minus margins of 36 and 36 gives 523 points, the width of
                // the text area.
                footer.setTotalWidth(page.getWidth() - document.leftMargin()
                        - document.rightMargin());
                // The footer's top edge is placed at the bottom margin, y 36, and its left edge at
                // x 36, so it fills the bottom margin under the body text.
                footer.writeSelectedRows(0, -1, document.leftMargin(), document
                        .bottomMargin(), writer.getDirectContent());
            } catch (Exception e) {
                // Uses the same wrapping as the header. Any failure while building the footer
                // aborts the page end.
                throw new ExceptionConverter(e);
            }
        }

        /**
         * Fills out the total number of pages before the document is closed.
         * 
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(com.itextpdf.text.pdf.PdfWriter,
         *      com.itextpdf.text.Document)
         *
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Runs once at close, after the last page has ended, when the writer's page number is
            // that of the last page. For a three-page report the template receives "3". Every
            // header embeds this same template, so the total shows on all pages at once.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(
                    String.valueOf(writer.getPageNumber())), 2, 2, 0);
        }
    }

    /**
     * Prints a numbered list of company names, one bold 14-point paragraph each, followed by a
     * blank line. An empty list still yields a file holding only the title lines. A null list
     * throws in the loop, and the method returns null.
     */
    public String generateFileCompanyList(List<Company> result) {
        // Remains null unless storage is writable.
        String file = null;
        try {
            // A4 with margins of 36 left, 36 right, 54 top and 36 bottom points; the taller top
            // margin leaves room for the header table that TableHeader draws.
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            // When storage is not writable, file stays null, the FileOutputStream constructor
            // throws NullPointerException, and the catch turns that into a null return.
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_COMPANY_LIST;
            }

            // FileOutputStream truncates any earlier report at the same fixed path, so each call
            // replaces the previous company report.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            // Registered before open so that onOpenDocument creates the page-total template used
            // by every header.
            writer.setPageEvent(event);

            // Opening starts page one; from here on, added content can fill pages and trigger
            // onEndPage.
            document.open();

            // Set before any content is added, so the first page's header already has its text.
            event.setHeader(context.getResources().getString(R.string.lblCompanyReport));
           
            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            // The title joins the report label and the app name with " - ", is centred, and is
            // followed by 20 points of space.
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblCompanyReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            // Second line: the generation-date label, a space and today's date as formatted by
            // DateUtil.
            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            // Numbering starts at 1 and rises by one per item, so the third company prints as "3.
            // " followed by its name.
            Integer contador = 1;
            for (Company item : result) {

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                document.add(new Paragraph(contador + ". " + item.getName(), f1));

                document.add(Chunk.NEWLINE);
                contador++;
            }
            // Closing ends the last page, which runs onEndPage, then runs onCloseDocument to fill
            // in the page total. Exceptions raised here also reach the catch.
            document.close();
        }  catch (Exception e) {
            // Failures are logged, not rethrown. The method then returns null, so no part-written
            // file is offered.
            Log.e("Company Manager Free", e.getMessage(), e);
            file = null;
        }
        // A path comes back only when every step above succeeded; any exception replaces it with
        // null.
        return file;
    }

    /**
     * Uses the same layout as the company report, with customer names and the customer report
     * label as header and title.
     */
    public String generateFileCustomerList(List<Customer> result) {
        String file = null;
        try {
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_CUSTOMER_LIST;
            }

            // Replaces any earlier customer report at the same path.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            // Set right after open, before any content, for the same reason as in the other
            // reports.
            event.setHeader(context.getResources().getString(R.string.lblCustomerReport));
            
            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblCustomerReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            Integer contador = 1;
            // One numbered paragraph and one blank line per customer, in list order.
            for (Customer item : result) {

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                document.add(new Paragraph(contador + ". " + item.getName(), f1));

                document.add(Chunk.NEWLINE);
                contador++;
            }
            document.close();
        }  catch (Exception e) {
            // Logs with the exception attached so its stack trace is kept; the caller only sees
            // the null return.
            Log.e("Company Manager Free", e.getMessage(), e);
            file = null;
        }
        return file;
    }

    /**
     * Each service is printed as four paragraphs: the numbered type name, the customer name, the
     * value and the date. Type and customer are looked up by id for every item. If either lookup
     * returns null, getName throws NullPointerException and the catch ends the report at that
     * item and returns null.
     */
    public String generateFileServiceList(List<Service> result) {
        String file = null;
        try {
            // Same page size and margins as every other report, so the header and footer positions
            // in TableHeader fit.
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_SERVICE_LIST;
            }

            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            // The service report label is used both as the page header and at the start of the
            // title.
            event.setHeader(context.getResources().getString(R.string.lblServiceReport));

            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblServiceReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            Integer contador = 1;
            // There is no blank line between services, so the four paragraphs of one entry run
            // straight into the next.
            for (Service item : result) {

                // This runs two lookups per item, so a list of n services makes 2n lookups.
                TypeService typeService = typeServiceService.getTypeServiceById(item
                        .getTypeService());
                Customer customer = customerService.getCustomerById(item.getCustomer());

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                // Only the first paragraph carries the running number; the customer, value and
                // date lines follow it unnumbered.
                document.add(new Paragraph(contador + ". " + typeService.getName(), f1));
                document.add(new Paragraph(customer.getName(), f1));
                // The value is printed with String.valueOf, with no currency or decimal formatting
                // applied here.
                document.add(new Paragraph(
                        String.valueOf(item.getServiceValue()), f1));
                // The service date goes through the same DateUtil formatter as the generation-date
                // line.
                document.add(new Paragraph(DateUtil.parseDate2String(item.getDtService()),
                        f1));
                contador++;
            }
            document.close();
        }  catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
            // Any failed lookup or write ends here, and the file already written so far is not
            // returned.
            file = null;
        }
        return file;
    }

    /**
     * Prints five label and value pairs per Income item: month, salary total, bonus total,
     * absences total and the resulting income. Items are unnumbered and need no lookup, since each
     * Income already carries its sums.
     */
    public String generateFileIncomeList(List<Income> result) {
        String file = null;
        try {
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_INCOME_LIST;
            }

            // Replaces any earlier income report at the same fixed path.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));

            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            event.setHeader(context.getResources().getString(R.string.lblIncomeReport));

            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblIncomeReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            // Each item adds ten paragraphs, with no blank line between items.
            for (Income item : result) {

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                // A fresh Month per item takes the item's year-month value, and its toString
                // supplies the printed month text.
                Month month = new Month();
                month.setMonth(item.getYearMonth());

                // Labels come from resources, so each value paragraph is preceded by its caption
                // in the app's language.
                document.add(new Paragraph(context.getResources().getString(R.string.lblMonth), f1));
                document.add(new Paragraph(month.toString(), f1));
                document.add(new Paragraph(context.getResources().getString(R.string.lblSumOfSalary), f1));
                document.add(new Paragraph(String.valueOf(item.getSumSalary()), f1));
                document.add(new Paragraph(context.getResources().getString(R.string.lblSumOfBonus), f1));
                document.add(new Paragraph(String.valueOf(item.getSumBonus()), f1));
                document.add(new Paragraph(context.getResources().getString(R.string.lblSumOfAbsences), f1));
                document.add(new Paragraph(String.valueOf(item.getSumAbsence()), f1));
                document.add(new Paragraph(context.getResources().getString(R.string.lblIncome), f1));
                // Income is salary plus bonus minus absences, evaluated left to right: sums of
                // 2000, 300 and 150 give 2150.
                document.add(new Paragraph(String.valueOf(item.getSumSalary()
                        + item.getSumBonus() - item.getSumAbsence()), f1));

            }
            document.close();
        }  catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
            // As in the other reports, the caller only learns of a failure through the null
            // return.
            file = null;
        }
        return file;
    }

    /**
     * Each absence is printed as employee name, date and value, without a number. The employee is
     * looked up by id for every item. A null result makes getName throw NullPointerException,
     * which the catch handles, ending the report at that item and returning null.
     */
    public String generateFileAbsenceList(List<Absence> result) {
        String file = null;
        try {
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_ABSENCE_LIST;
            }

            // Replaces any earlier absence report at the same fixed path.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            event.setHeader(context.getResources().getString(R.string.lblAbsenceReport));

            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblAbsenceReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            // Three unnumbered paragraphs per absence, with no blank line between entries.
            for (Absence item : result) {

                // One lookup per absence, so n absences make n lookups, and an employee with
                // several absences is looked up again for each one.
                Employee employee = employeeService.getEmployeeById(item.getEmployee());

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                document.add(new Paragraph(employee.getName(), f1));
                // Formats the absence date with the same DateUtil call used for the generation
                // date.
                document.add(new Paragraph(DateUtil.parseDate2String(item.getDtAbsence()),
                        f1));
                // The absence value is printed unformatted by String.valueOf.
                document.add(new Paragraph(
                        String.valueOf(item.getAbsenceValue()), f1));

            }
            document.close();
        }  catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
            file = null;
        }
        return file;
    }

    /**
     * Prints each bonus as employee name, bonus date and bonus value, unnumbered and without blank
     * lines between entries. The employee is looked up by id per item. A null lookup result makes
     * getName throw, and the report ends with a null return.
     */
    public String generateFileBonusList(List<Bonus> result) {
        String file = null;
        try {
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_BONUS_LIST;
            }

            // Replaces any earlier bonus report at the same fixed path.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            event.setHeader(context.getResources().getString(R.string.lblBonusReport));

            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblBonusReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            for (Bonus item : result) {

                // One lookup per bonus, made before the font and paragraphs for that entry.
                Employee employee = employeeService.getEmployeeById(item.getEmployee());

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                document.add(new Paragraph(employee.getName(), f1));
                // The bonus date uses the same DateUtil formatting as the other reports.
                document.add(new Paragraph(DateUtil.parseDate2String(item.getDtBonus()), f1));
                document.add(new Paragraph(
                        String.valueOf(item.getBonusValue()), f1));

            }
            document.close();
        }  catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
            file = null;
        }
        return file;
    }

    /**
     * Prints each payment as employee name, payment date and salary, unnumbered and without blank
     * lines. The employee is looked up by id per item; a null result makes getName throw, and the
     * method returns null.
     */
    public String generateFilePaymentList(List<Payment> result) {
        String file = null;
        try {
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_PAYMENT_LIST;
            }

            // Replaces any earlier payment report at the same fixed path.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            event.setHeader(context.getResources().getString(R.string.lblPaymentReport));

            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblPaymentReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            for (Payment item : result) {
                // One lookup per payment, so repeated employees are looked up again.
                Employee employee = employeeService.getEmployeeById(item.getEmployee());

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                document.add(new Paragraph(employee.getName(), f1));
                document.add(new Paragraph(DateUtil.parseDate2String(item.getDtPayment()), f1));
                // The payment's salary is the printed amount, unformatted, via String.valueOf.
                document.add(new Paragraph(String.valueOf(item.getSalary()), f1));

            }
            document.close();
        }  catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
            file = null;
        }
        return file;
    }

    /**
     * Prints a numbered list of service type names with a blank line after each, laid out like the
     * company report.
     */
    public String generateFileTypeServiceList(List<TypeService> result) {
        String file = null;
        try {
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_TYPE_SERVICE_LIST;
            }

            // Replaces any earlier service type report at the same fixed path.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            event.setHeader(context.getResources().getString(R.string.lblTypeServiceReport));

            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblTypeServiceReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            Integer contador = 1;
            for (TypeService item : result) {

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                // Names come straight from the list items, so this report needs no lookup service.
                document.add(new Paragraph(contador + ". " + item.getName(), f1));

                document.add(Chunk.NEWLINE);
                contador++;
            }
            document.close();
        }  catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
            file = null;
        }
        return file;
    }

    /**
     * Prints a numbered list of employee names with a blank line after each, using the employee
     * report label as header and title. The names are read directly from the list, so no lookup is
     * made.
     */
    public String generateFileEmployeeList(List<Employee> result) {
        String file = null;
        try {
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_EMPLOYEE_LIST;
            }

            // Replaces any earlier employee report at the same fixed path.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            event.setHeader(context.getResources().getString(R.string.lblEmployeeReport));

            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblEmployeeReport) + " - "
                            + context.getResources()
                                    .getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate)
                    + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            Integer contador = 1;
            for (Employee item : result) {

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                // Numbered as "1. ", "2. " and so on in list order.
                document.add(new Paragraph(contador + ". " + item.getName(), f1));

                document.add(Chunk.NEWLINE);
                contador++;
            }
            document.close();
        }  catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
            file = null;
        }
        return file;
    }

    /**
     * Prints a numbered list of occupation names with a blank line after each, using the same
     * steps and fonts as the other list reports.
     */
    public String generateFileOccupationList(List<Occupation> result) {
        String file = null;
        try {
            Document document = new Document(PageSize.A4, 36, 36, 54, 36);
            if (CompanyAdministratorUtil.isExternalStorageWriteable()) {
                file = Environment.getExternalStorageDirectory().getPath()
                        + FILE_OCCUPATION_LIST;
            }

            // Replaces any earlier occupation report at the same fixed path.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            TableHeader event = new TableHeader();
            writer.setPageEvent(event);

            document.open();

            event.setHeader(context.getResources().getString(R.string.lblOccupationReport));

            com.itextpdf.text.Font f = new com.itextpdf.text.Font(
                    FontFamily.TIMES_ROMAN, 16, com.itextpdf.text.Font.BOLD);
            Paragraph titulo = new Paragraph(
                    context.getResources().getString(R.string.lblOccupationReport) + " - "
                            + context.getResources().getString(R.string.app_name), f);
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);

            Paragraph titulo1 = new Paragraph(context.getResources()
                    .getString(R.string.lblGenerationDate) + " "
                    + DateUtil.parseDate2String(DateUtil.getDataAtual()));
            titulo1.setAlignment(Element.ALIGN_CENTER);
            titulo1.setSpacingAfter(20);
            document.add(titulo1);

            document.add(Chunk.NEWLINE);

            Integer contador = 1;
            // One numbered paragraph and one blank line per occupation, in list order.
            for (Occupation item : result) {

                com.itextpdf.text.Font f1 = new com.itextpdf.text.Font(
                        FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);

                document.add(new Paragraph(contador + ". " + item.getName(), f1));

                document.add(Chunk.NEWLINE);
                contador++;
            }
            // Closing fills in the page total and completes the file before the path is returned.
            document.close();
        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
            file = null;
        }
        // Returns the occupation report path, or null if any step failed or storage was not
        // writable.
        return file;
    }

}
