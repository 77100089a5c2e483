/*
 * Wraps PaymentRepository for payment records and also builds per-month income summaries for one
 * employee. Each summary combines bonus, absence and payment totals. The months come from
 * MonthService, which the save methods of this and the related services fill, so a month appears
 * only after some record in it was saved.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.repository.AbsenceRepository;
import com.telnofen.companyadministrator.repository.BonusRepository;
import com.telnofen.companyadministrator.repository.PaymentRepository;
import com.telnofen.companyadministrator.to.Income;

import java.util.ArrayList;
import java.util.List;

public class PaymentService {

    private PaymentRepository repository;
    private MonthService monthService;
    private BonusRepository bonusRepository;
    private AbsenceRepository absenceRepository;
    private PaymentRepository paymentRepository;

    public PaymentService(Context context) {
        repository = new PaymentRepository(context);
        monthService = new MonthService(context);
        bonusRepository = new BonusRepository(context);
        absenceRepository = new AbsenceRepository(context);
        paymentRepository = new PaymentRepository(context);
    }

    /**
     * Visits months in the order MonthService.list returns them. For each month it asks the three
     * repositories for this employee's totals and stores the payment total as the salary sum. A
     * month is kept when any of the three totals is above zero. Bonus 0, absence 0 and payment
     * 1500 keep the month; three zeros drop it. A month holding only services is therefore dropped
     * too.
     */
    public List<Income> listIncomesByEmployee(long employee) {

        List<Income> listIncome = new ArrayList<>();
        for (Month month : monthService.list()) {
            Income income = new Income();
            income.setYearMonth(month.getMonth());
            // get incomes
            double sumBonus = bonusRepository.bonusByMonthAndEmployee(month.getMonth(), employee);
            double sumAbsence = absenceRepository.absenceByMonthAndEmployee(month.getMonth(), employee);
            double sumPayment = paymentRepository.paymentByMonthAndEmployee(month.getMonth(), employee);
            income.setSumAbsence(sumAbsence);
            income.setSumBonus(sumBonus);
            income.setSumSalary(sumPayment);
            // add only months with values
            if (sumBonus > 0 || sumAbsence > 0 || sumPayment > 0) {
                listIncome.add(income);
            }
        }
        return listIncome;
    }

    /**
     * Registers the payment's month before writing the payment. MonthService.save skips an
     * existing month, so the month appears once in listIncomesByEmployee however many payments it
     * holds.
     */
    public void save(Payment entity) {
        Month month = new Month();
        month.setMonth(entity.getPaymentMonth());
        monthService.save(month);
        repository.save(entity);
    }

    /**
     * Deletes only the payment row; its month stays registered. listIncomesByEmployee then drops
     * it for this employee if all three totals become zero.
     */
    public void remove(Payment entity) {
        repository.delete(entity.getId());
    }

    public List<Payment> list() {
        return repository.list();
    }

    public List<Payment> listByEmployee(long employee) {
        return repository.listByEmployee(employee);
    }

    public List<Payment> listByMonth(int month) {
        return repository.listByMonth(month);
    }

    public Payment getPaymentById(long id) {
        return repository.findByCode(id);
    }
}
