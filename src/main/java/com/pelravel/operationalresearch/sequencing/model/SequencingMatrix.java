/*
 * Solves a job sequencing problem on several machines with Johnson's rule and gives the job order
 * and total cycle time. The input has one row per job and one column per machine. solveSequencing
 * runs setTimeMatrix, setSequence and calculateAllTimes in that order, and each step reads
 * matrices the step before it filled. The machines are first reduced to two summed columns, jobs
 * are then placed at the front or back of the order by smallest time, and the schedule is computed
 * on the original times. When built with a SequencingSolutionBuilder, each step also reports its
 * matrix to that builder for display.
 */
package com.pelravel.operationalresearch.sequencing.model;

import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.model.Matrix3D;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class SequencingMatrix {
    Matrix2D<Integer> original_time_matrix;
    /**
     * Slice 0 flags each job's two cells (0 while unsequenced, 1 once placed); slice 1 holds the
     * job's two reduced machine times.
     */
    Matrix3D<Integer> time_matrix;
    /**
     * Row 0 flags whether each position in the order is taken; row 1 holds the job index at that
     * position.
     */
    Matrix2D<Integer> sequence_matrix;
    /**
     * One row per position plus a final row; column 0 is the job, and each machine j uses columns
     * j*4+1 to j*4+4 for start, processing time, finish and idle time.
     */
    Matrix2D<Integer> answer_matrix;
    int max_cycle_time =0;
    int rows=0,columns=0;
    private boolean isSolution=false;

    private SequencingSolutionBuilder solutionBuilder;

    /**
     * Without a builder isSolution stays false, so no step is reported and solutionBuilder is
     * never touched.
     */
    public SequencingMatrix(Integer[][] time_matrix){
        isSolution=false;
        original_time_matrix = new Matrix2D<>(time_matrix, 0, -1);
        // Rows count jobs and columns count machines, taken from the first row; an empty array
        // leaves columns at 0.
        this.rows= time_matrix.length;
        if(rows >0){
            this.columns = time_matrix[0].length;
        }

    }
    public SequencingMatrix(Integer[][] time_matrix, SequencingSolutionBuilder solBuilder){
        isSolution=true;
        this.solutionBuilder = solBuilder;
        original_time_matrix = new Matrix2D<>(time_matrix, 0, -1);
        this.rows= time_matrix.length;
        if(rows >0){
            this.columns = time_matrix[0].length;
        }
    }

    /**
     * Returns the same "Sequence: ... Total cycle time = ..." text that, in solution mode, is also
     * added to the builder.
     */
    public String solveSequencing(){
        setTimeMatrix();
        setSequence();
        calculateAllTimes();
        if(isSolution){
            solutionBuilder.addFinalSolutionStep(answer_matrix);
            solutionBuilder.addFinalSolution(printAnswer());
        }
        return printAnswer();

    }

    private void setTimeMatrix(){
        // Two slices of rows by 2 cells: flags and reduced times.
        Integer[][][] arr = new Integer[2][rows][2];
        Matrix2D[] temp = MatrixUtil.getIntegerMatrix2DArrayFrom3DArray(arr);
        time_matrix = new Matrix3D<>(temp);
        // reduce to a two machine problem: first machines and last machines summed
        for(int i=0;i<rows;i++){
            int sum=0;
            // For a job with times 3, 5, 2 the first sum covers all but the last machine (3+5=8)
            // and the second covers all but the first (5+2=7); with two machines they are just the
            // two times.
            for(int j=0;j<columns-1;j++){
                sum+=original_time_matrix.matrix[i][j].intValue();
            }
            int sum2=0;
            for(int j=columns-1;j>0;j--){
                sum2+=original_time_matrix.matrix[i][j].intValue();
            }
            time_matrix.matrix[1].matrix[i][0] =sum;
            time_matrix.matrix[1].matrix[i][1] =sum2;
        }
        // The loops below treat a flag of 0 as a free position or an unsequenced job.
        sequence_matrix = new Matrix2D<>(new Integer[2][rows],0,-1);
        answer_matrix = new Matrix2D<>(new Integer[rows+1][columns*4+1],0,-1);

        if(isSolution) {
            solutionBuilder.addOrignalMatrixStep(original_time_matrix);
            // With only two machines the reduced matrix matches the original, so the reduction
            // step is shown only for more machines.
            if(columns>2) {
                solutionBuilder.addMakeTwoMachineProblemStep(time_matrix.matrix[1]);
            }
        }
    }

    private void setSequence(){
        // Each pass places exactly one job, so the loop ends once all positions are flagged.
        while(getSequencedJobCount() != rows){
            int sequencer_index = findMinTimeCellAddress();
            if(isSolution) solutionBuilder.findMinTimeStep(time_matrix,MatrixUtil.getRowNoFromAddress(2,sequencer_index),MatrixUtil.getColumnNoFromAddress(2,sequencer_index));

            setJobInSequence(sequencer_index);
            if(isSolution) solutionBuilder.addInSequenceStep(sequence_matrix);
        }
    }

    /**
     * Finds the smallest reduced time among unsequenced jobs and returns its cell packed by
     * MatrixUtil with width 2. The first pass starts from the last unsequenced cell and the second
     * replaces it only on a strictly smaller time, so a tie is kept by that last cell: for job 0
     * with times 2 and 5 and job 1 with times 4 and 2, the chosen cell is job 1, machine 2.
     */
    private int findMinTimeCellAddress(){
        int address=-1;
        int min_time =0;
        for(int i=0;i<rows;i++){
            for(int j=0;j<2;j++){
                if(time_matrix.matrix[0].matrix[i][j] ==0){
                    min_time = time_matrix.matrix[1].matrix[i][j];
                    address = MatrixUtil.getAddress(2,i,j);
                }
            }
        }
        for(int i=0;i<rows;i++){
            for(int j=0;j<2;j++){
                if(time_matrix.matrix[0].matrix[i][j] ==0) {
                    if (time_matrix.matrix[1].matrix[i][j] < min_time) {
                        min_time = time_matrix.matrix[1].matrix[i][j];
                        address = MatrixUtil.getAddress(2,i,j);
                    }
                }
            }
        }
        return address;
    }

    private void setJobInSequence(int time_matrix_row_column_address){
        int row,column;
        row = MatrixUtil.getRowNoFromAddress(2,time_matrix_row_column_address);
        column = MatrixUtil.getColumnNoFromAddress(2,time_matrix_row_column_address);
        // A minimum on the first machine puts the job in the earliest free position; one on the
        // second puts it in the latest free position.
        boolean left_to_right = column ==0;
        if(left_to_right){
            for(int i=0;i<rows;i++){
                if(sequence_matrix.matrix[0][i] ==0){
                    sequence_matrix.matrix[1][i]= row;
                    sequence_matrix.matrix[0][i] =1;
                    break;
                }
            }
        }else {
            for(int i=rows-1;i>=0;i--){
                if(sequence_matrix.matrix[0][i] ==0){
                    sequence_matrix.matrix[1][i]= row;
                    sequence_matrix.matrix[0][i] =1;
                    break;
                }
            }
        }
        // Flagging both cells removes the job from every later minimum search.
        time_matrix.matrix[0].matrix[row][0] =1;
        time_matrix.matrix[0].matrix[row][1] =1;
    }

    private int getSequencedJobCount(){
        int count=0;
        for(int i=0;i<rows;i++){
            if(sequence_matrix.matrix[0][i] ==1) count++;
        }
        return count;
    }

    /**
     * Builds the schedule in sequence order: a job starts on a machine once the previous job has
     * left that machine and this job has left the previous machine.
     */
    private void calculateAllTimes(){
        for(int i=0;i<rows;i++){
            int job = sequence_matrix.matrix[1][i];
            answer_matrix.matrix[i][0] =job;
            for(int j=0;j<columns;j++){
                int start=0;
                // On the first machine only the previous job's finish matters, and the first job
                // starts at 0.
                if(j==0){
                    start = i ==0?0:answer_matrix.matrix[i-1][j*4+3];
                }else{
                    if(i==0){
                        start=answer_matrix.matrix[i][(j-1)*4+3];
                    }else {
                        // Start is the larger of the previous job's finish on this machine and
                        // this job's finish on the previous machine, e.g. max(5, 4) = 5.
                        start = answer_matrix.matrix[i-1][j*4+3] > answer_matrix.matrix[i][(j-1)*4+3] ?answer_matrix.matrix[i-1][j*4+3]: answer_matrix.matrix[i][(j-1)*4+3] ;
                    }
                }
                answer_matrix.matrix[i][j*4+1] = start;
                answer_matrix.matrix[i][j*4+2] = original_time_matrix.matrix[job][j];
                answer_matrix.matrix[i][j*4+3] = answer_matrix.matrix[i][j*4+1] + answer_matrix.matrix[i][j*4+2];
                // Idle time is the gap since the previous job finished on this machine; for the
                // first job it is the whole wait from time 0.
                int idletime = i ==0? answer_matrix.matrix[i][j*4+1] : answer_matrix.matrix[i][j*4+1] - answer_matrix.matrix[i-1][j*4+3] ;
                answer_matrix.matrix[i][j*4+4] = idletime;
            }
        }
        // Total cycle time is the last job's finish on the last machine. For job A (3, 2) followed
        // by job B (1, 4), the finishes are 3 and 5 for A and 4 and 9 for B, giving 9.
        max_cycle_time = answer_matrix.matrix[rows-1][(columns-1)*4+3];
        for(int i=0;i<columns;i++){
            // The extra row holds each machine's idle time after its last job up to the cycle end,
            // e.g. 9 - 4 = 5 for the first machine above; the last machine is skipped.
            if(!(i == columns-1))  answer_matrix.matrix[rows][i*4+4] = max_cycle_time - answer_matrix.matrix[rows-1][i*4+3];
        }

    }


    /**
     * Jobs are printed 1-based, so index 0 shows as job 1.
     */
    public String printAnswer(){
        String str ="Sequence: ";
        for(int i=0;i<rows;i++){
            str+=""+(sequence_matrix.matrix[1][i] + 1)+" ";
        }
        str+="\nTotal cycle time = "+max_cycle_time;
        return str;
    }

}
