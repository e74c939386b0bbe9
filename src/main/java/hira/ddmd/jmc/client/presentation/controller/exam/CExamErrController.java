/*
 * Error-path helpers for the exam step: storing a request document through ExamRequestDocumentDAO
 * on the ddmd data connection, opening the error form with the exam controller's frm, and showing
 * message dialogs.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.ExamRequestDocumentDAO;
import hira.ddmd.jmc.client.dao.SqlManager;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.form.exam.CExamErrorFrm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.sql.SQLException;

public class CExamErrController {
    /**
     * A new DAO is made on each call, and an SQLException goes back to the caller.
     */
    public void insertDmdDocList(RequestDocument requestDocument) throws SQLException {
            ExamRequestDocumentDAO requestDocDAO = new ExamRequestDocumentDAO();
            requestDocDAO.insertRequestDocument(
                    SqlManager.getInstanceDdmdData(),
                    requestDocument);
    }

    public void alertErrFrm() {
      // The constructed form is not kept here.
      new CExamErrorFrm(CExamController.getExamController().frm);
    }

    public void msgSendYesOrNoQue() {
      Frame $frame = ClientContext.getInstance().getFrame();

      // If ClientContext has no frame, the dialog is shown with a null owner.
      SgMessageHnd.msgCommonView($frame != null ? $frame.getJFrame() : null, "점검중 오류가 발생하였습니다. " + "\n" +
                                       "오류내역을 참조하세요. " + "\n\n" +
                                       "발생한 점검오류는 청구 가능항목입니다." + "\n" +
                                       "☞ 청구화면에서 청구가능");
    }

  public void msgSqlExceptionErr() {
      SgMessageHnd.msgErrorView(ClientContext.currentComponent(),
                                "데이터 등록 수행 중 오류가 발생하였습니다.");
      // Disposes the exam form once the error message has been shown.
      CExamController.getExamController().frm.dispose();
  }

}
