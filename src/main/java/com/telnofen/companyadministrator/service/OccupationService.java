/*
 * Wraps OccupationRepository for occupation records and builds a selection list. An occupation is
 * deleted only when EmployeeRepository finds no employee linked to its id. Otherwise
 * EntityWithRecordsException is thrown and the row stays.
 */
package com.telnofen.companyadministrator.service;

import android.content.Context;

import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.repository.EmployeeRepository;
import com.telnofen.companyadministrator.repository.OccupationRepository;

import java.util.ArrayList;
import java.util.List;

public class OccupationService {

    private OccupationRepository repository;
    private EmployeeRepository employeeRepository;

    public OccupationService(Context context) {
        repository = new OccupationRepository(context);
        employeeRepository = new EmployeeRepository(context);
    }

    public void save(Occupation entity) {
        repository.save(entity);
    }

    /**
     * A null result from listByOccupation is treated like an empty list, so the delete proceeds.
     * The check has to run before repository.delete, since nothing is undone afterwards.
     */
    public void remove(Occupation entity) throws EntityWithRecordsException {
        // Verify if occupation had Employees
        List<Employee> listEmployee = employeeRepository.listByOccupation(entity.getId());
        if (listEmployee != null && listEmployee.size() > 0) {
            throw new EntityWithRecordsException();
        }
        repository.delete(entity.getId());
    }

    public List<Occupation> list() {
        return repository.list();
    }

    /**
     * Always begins with a placeholder occupation (id 0L, name "Select") and then appends the
     * stored occupations. Two stored occupations give three entries; none gives just the
     * placeholder.
     */
    public List<Occupation> listSpinner() {
        List<Occupation> retorno = new ArrayList<Occupation>();

        List<Occupation> databaseList = repository.list();
        Occupation occupation = new Occupation();
        occupation.setId(0L);
        occupation.setName("Select");
        retorno.add(occupation);

        if (databaseList != null && databaseList.size() > 0){
            retorno.addAll(databaseList);
        }
        return retorno;
    }

    public Occupation getOccupationById(long id) {
        return repository.findByCode(id);
    }
}
